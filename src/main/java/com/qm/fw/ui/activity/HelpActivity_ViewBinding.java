/*
 * Wires seven views of the help screen, found under the activity's window or a given root view, to
 * HelpActivity.onViewClick through OnClickBinding, whose unbind removes those listeners again.
 */
package com.qm.fw.ui.activity;

import android.view.View;

import com.qm.fw.R;

/** Routes HelpActivity's @OnClick views to onViewClick. */
public class HelpActivity_ViewBinding extends OnClickBinding {

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    super(source, target::onViewClick, R.id.close_account, R.id.team_button, R.id.miner_button, R.id.help_card_view, R.id.ll_help_item2, R.id.fankui_btn, R.id.tv_my_queshi_problem);
  }
}
