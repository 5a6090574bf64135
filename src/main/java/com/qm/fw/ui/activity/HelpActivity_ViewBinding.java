package com.qm.fw.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;

/**
 * Routes HelpActivity's @OnClick views to onViewClick; each clickable view is kept so unbind can
 * detach its listener.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.close_account, R.id.team_button, R.id.miner_button, R.id.help_card_view, R.id.ll_help_item2, R.id.fankui_btn, R.id.tv_my_queshi_problem};

  private HelpActivity target;

  private final View[] views = new View[CLICKS.length];

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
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
