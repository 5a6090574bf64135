/*
 * Wires AccountBalanceActivity's annotated fields and its onViewClick handler to the layout. The
 * constructor finds nine views and attaches debouncing click listeners to five of them, three of
 * which also fill fields. Lookups run in one pass in constructor order, and a missing or mistyped
 * view stops binding at that point with an exception. unbind clears the fields, removes the
 * listeners and drops the stored view references.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  private AccountBalanceActivity target;

  /**
   * Each stored view is one that received a listener, kept so that unbind can remove it.
   */
  private View view2131231216;

  private View view2131231219;

  private View view2131231214;

  private View view2131231213;

  private View view2131230746;

  /**
   * Binds against the whole window by using the decor view as the source.
   */
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBalanceActivity_ViewBinding(final AccountBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    // For a view that is both a field and a click target, findRequiredView fetches it once,
    // castView checks its type for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_balance_recharge, "field 'tv_recharge' and method 'onViewClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_balance_recharge, "field 'tv_recharge'", TextView.class);
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balance_withdrawal, "field 'tv_withdrawal' and method 'onViewClick'");
    target.tv_withdrawal = Utils.castView(view, R.id.tv_balance_withdrawal, "field 'tv_withdrawal'", TextView.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A plain field lookup with no listener, so nothing is stored for unbind beyond clearing the
    // field.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_text_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_qian = Utils.findRequiredViewAsType(source, R.id.iv_qian, "field 'iv_qian'", ImageView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    // The two back views only get listeners; no field of the activity holds them.
    view = Utils.findRequiredView(source, R.id.ab_back, "method 'onViewClick'");
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_tv_back, "method 'onViewClick'");
    view2131230746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBalanceActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_money = null;
    target.tv_recharge = null;
    target.tv_withdrawal = null;
    target.tv_tip = null;
    target.tv_confirm = null;
    target.tv_yue = null;
    target.title = null;
    target.iv_qian = null;
    target.rl_layout = null;

    // Listeners are removed before the references are dropped, so later clicks on these views no
    // longer call into the activity.
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131230746.setOnClickListener(null);
    view2131230746 = null;
  }
}
