/*
 * Binds SettingMoneyActivity's title bar from the window's decor view, or from a given root, and
 * clears that field again on unbind.
 */
package com.qm.fw.ui.activity;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qm.fw.views.BotomView.Work_TitleView;

public class SettingMoneyActivity_ViewBinding implements Unbinder {
  private SettingMoneyActivity target;

  public SettingMoneyActivity_ViewBinding(SettingMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingMoneyActivity_ViewBinding(SettingMoneyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", Work_TitleView.class);
  }

  @Override
  public void unbind() {
    SettingMoneyActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
