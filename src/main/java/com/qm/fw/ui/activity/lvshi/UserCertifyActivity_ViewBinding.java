/*
 * Wires the seven certification rows of UserCertifyActivity, found under the activity's window or
 * a given root view, to its onViewClick through OnClickBinding, whose unbind removes those
 * listeners again.
 */
package com.qm.fw.ui.activity.lvshi;

import android.view.View;

import com.qm.fw.R;
import com.qm.fw.ui.activity.OnClickBinding;

/** Routes UserCertifyActivity's @OnClick views to onViewClick. */
public class UserCertifyActivity_ViewBinding extends OnClickBinding {

  public UserCertifyActivity_ViewBinding(UserCertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCertifyActivity_ViewBinding(UserCertifyActivity target, View source) {
    super(source, target::onViewClick, R.id.rl_certify_layout1, R.id.rl_certify_layout2, R.id.rl_certify_layout3, R.id.rl_certify_layout4, R.id.rl_certify_layout5, R.id.rl_certify_layout6, R.id.rl_certify_layout7);
  }
}
