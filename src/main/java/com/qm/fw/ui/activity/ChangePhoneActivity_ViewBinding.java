/*
 * Fills ChangePhoneActivity's view fields from the decor view or a given root. It wires four
 * clickable views to the activity's single onViewClick handler, which tells them apart by view id.
 * Each clickable view is kept in its own field only so unbind can remove its listener. Unbind then
 * nulls both the activity fields and these references, and a second call throws.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;
import com.qm.fw.views.Searchview.EditText_Clear;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Same object as target.card_view, kept separately because unbind clears the activity field
   * before it removes this listener.
   */
  private View cardViewClickView;

  private View changeTvBackView;

  private View changeBackView;

  private View tvConfirmLoginView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText_Clear.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText_Clear.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText_Clear.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText_Clear.class);
    // The field yanzheng is bound to the view with id tv_yanzheng. The string only names the field
    // in the error thrown when that view is missing.
    target.yanzheng = Utils.findRequiredViewAsType(source, R.id.tv_yanzheng, "field 'yanzheng'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    // card_view is looked up once as a plain View, so the same instance serves both the click
    // listener and the typed field. castView first checks that the view is a CardView.
    view = Utils.findRequiredView(source, R.id.card_view, "field 'card_view' and method 'onViewClick'");
    target.card_view = Utils.castView(view, R.id.card_view, "field 'card_view'", CardView.class);
    cardViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // change_tv_back, change_back and tv_confirm_login are clickable only, not activity fields, so
    // a plain lookup is enough; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.change_tv_back, "method 'onViewClick'");
    changeTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_back, "method 'onViewClick'");
    changeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_login, "method 'onViewClick'");
    tvConfirmLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_new_phone = null;
    target.et_pass = null;
    target.yanzheng = null;
    target.rl_layout = null;
    target.card_view = null;

    cardViewClickView.setOnClickListener(null);
    cardViewClickView = null;
    changeTvBackView.setOnClickListener(null);
    changeTvBackView = null;
    changeBackView.setOnClickListener(null);
    changeBackView = null;
    tvConfirmLoginView.setOnClickListener(null);
    tvConfirmLoginView = null;
  }
}
