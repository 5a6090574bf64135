package com.qm.fw.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;

/**
 * Routes LoginActivity's @OnClick views to onViewClick; each clickable view is kept so unbind can
 * detach its listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.iv_back, R.id.tv_register, R.id.iv_wechat, R.id.iv_qq, R.id.tv_forget_pass, R.id.zhifubao_iv, R.id.code_login, R.id.tv_use_pass, R.id.iv_kejian, R.id.ll_login};

  private LoginActivity target;

  private final View[] views = new View[CLICKS.length];

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClick'");
      views[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
