package com.qm.fw.ui.activity.lvshi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;

/**
 * Routes UserCertifyActivity's @OnClick views to onViewClick; each clickable view is kept so unbind can
 * detach its listener.
 */
public class UserCertifyActivity_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.rl_certify_layout1, R.id.rl_certify_layout2, R.id.rl_certify_layout3, R.id.rl_certify_layout4, R.id.rl_certify_layout5, R.id.rl_certify_layout6, R.id.rl_certify_layout7};

  private UserCertifyActivity target;

  private final View[] views = new View[CLICKS.length];

  public UserCertifyActivity_ViewBinding(UserCertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCertifyActivity_ViewBinding(final UserCertifyActivity target, View source) {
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
