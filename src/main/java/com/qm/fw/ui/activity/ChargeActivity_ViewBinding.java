/*
 * Binds ChargeActivity's title and three text views, and sends clicks on commit and
 * rl_professional to onViewClick through debouncing listeners. The two clickable views are kept
 * only so unbind can detach them. Every lookup throws when its id is absent or the view has the
 * wrong type.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.views.BotomView.Work_TitleView;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  private View commitView;

  private View rlProfessionalView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from the imported butterknife.R, matching the activity's @BindView; the
    // other ids use com.qm.fw.R explicitly.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", Work_TitleView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.tv_level, "field 'tv_level'", TextView.class);
    view = Utils.findRequiredView(source, com.qm.fw.R.id.commit, "method 'onViewClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qm.fw.R.id.rl_professional, "method 'onViewClick'");
    rlProfessionalView = view;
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
    ChargeActivity target = this.target;
    // Calling unbind twice throws IllegalStateException because target is already null. The first
    // call nulls the four view fields and detaches both click listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tv_tip = null;
    target.tv_date = null;
    target.tv_level = null;

    commitView.setOnClickListener(null);
    commitView = null;
    rlProfessionalView.setOnClickListener(null);
    rlProfessionalView = null;
  }
}
