/*
 * Connects ShareActivity to its layout. It finds the scroll view, title bar, notice text,
 * description and amount text by id and assigns them to the activity's fields, and gives the
 * description and the three share or invite buttons listeners that call onViewClick. The four
 * clickable views are also kept here so unbind can detach them. unbind clears every field and
 * listener and throws if called twice.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;
import com.qm.fw.views.BotomView.Work_TitleView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept so unbind can remove this listener after the activity's own field has been cleared.
   */
  private View descriptionView;

  private View tvShare1View;

  private View tvShare2View;

  private View inviteFriendsView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the whole window from the decor view; the two-argument form accepts any root.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.mNoticeScrollView = Utils.findRequiredViewAsType(source, R.id.horiSv, "field 'mNoticeScrollView'", HorizontalScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleView'", Work_TitleView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mNoticeTv'", TextView.class);
    // Found once as a plain view, so the same reference serves the field, after castView checks
    // its type, and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'tv_description' and method 'onViewClick'");
    target.tv_description = Utils.castView(view, R.id.tv_description, "field 'tv_description'", TextView.class);
    descriptionView = view;
    // A description click, including one forced by performClick in the activity, passes through
    // this debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.to_account = Utils.findRequiredViewAsType(source, R.id.tv_to_account, "field 'to_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share1, "method 'onViewClick'");
    tvShare1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share2, "method 'onViewClick'");
    tvShare2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_tv, "method 'onViewClick'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeScrollView = null;
    target.titleView = null;
    target.mNoticeTv = null;
    target.tv_description = null;
    target.to_account = null;

    descriptionView.setOnClickListener(null);
    descriptionView = null;
    tvShare1View.setOnClickListener(null);
    tvShare1View = null;
    tvShare2View.setOnClickListener(null);
    tvShare2View = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
  }
}
