/*
 * Connects AccountActivity's two view fields and its click handler to the layout. The constructor
 * looks up the list and title views and routes both back views to onViewClick, and unbind undoes
 * all of this. The two View fields keep the clicked views so their listeners can be removed later.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;
import com.qm.fw.views.PullableView.MyRecycleview;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View view2131230781;

  private View view2131230782;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.myRecycleview = Utils.findRequiredViewAsType(source, R.id.my_recycleview, "field 'myRecycleview'", MyRecycleview.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.account_back, "method 'onViewClick'");
    view2131230781 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap on back does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_back1, "method 'onViewClick'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecycleview = null;
    target.title = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
