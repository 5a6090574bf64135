/*
 * Wires ten views of the login screen, found under the activity's window or a given root view, to
 * LoginActivity.onViewClick through OnClickBinding, whose unbind removes those listeners again.
 */
package com.qm.fw.ui.activity;

import android.view.View;

import com.qm.fw.R;

/** Routes LoginActivity's @OnClick views to onViewClick. */
public class LoginActivity_ViewBinding extends OnClickBinding {

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(source, target::onViewClick, R.id.iv_back, R.id.tv_register, R.id.iv_wechat, R.id.iv_qq, R.id.tv_forget_pass, R.id.zhifubao_iv, R.id.code_login, R.id.tv_use_pass, R.id.iv_kejian, R.id.ll_login);
  }
}
