/*
 * Connects SettingActivity to its layout. The constructor finds the title bar and the two text
 * views by id and stores them in the activity's fields, then gives each of the five rows a click
 * listener that forwards to onViewClick. The rows are also kept in view1 to view5 so unbind can
 * detach their listeners. The layout must already be set, because every lookup is required, and
 * unbind clears fields and listeners and may run only once.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.views.BotomView.Work_TitleView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * view1 to view5 keep the clickable rows so unbind can remove their listeners without looking
   * them up again.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", Work_TitleView.class);
    target.id_text_view = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.id_text_view, "field 'id_text_view'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    view = Utils.findRequiredView(source, com.qm.fw.R.id.ll_setting, "method 'onViewClick'");
    view1 = view;
    // The debouncing listener drops further clicks until the main thread runs its re-enable step,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qm.fw.R.id.ll_account, "method 'onViewClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qm.fw.R.id.ll_set_pass, "method 'onViewClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qm.fw.R.id.ll_phone, "method 'onViewClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qm.fw.R.id.ll_logout, "method 'onViewClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.id_text_view = null;
    target.tv_phone_number = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
