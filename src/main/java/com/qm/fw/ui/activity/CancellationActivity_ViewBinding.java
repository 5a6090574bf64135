/*
 * Binds the title view into CancellationActivity and routes clicks on tv_cancellation to
 * onViewClick. It keeps that view in a field so unbind can detach its listener.
 */
package com.qm.fw.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.views.BotomView.Work_TitleView;

public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  private View tvCancellationView;

  @UiThread
  public CancellationActivity_ViewBinding(CancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", Work_TitleView.class);
    view = Utils.findRequiredView(source, com.qm.fw.R.id.tv_cancellation, "method 'onViewClick'");
    tvCancellationView = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still being handled
    // in the same main-loop pass. A burst of taps therefore reaches onViewClick once.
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
    CancellationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // The listener is removed before the reference is dropped, so a late click can no longer call
    // onViewClick on the unbound activity. A second unbind throws at the null check above.
    tvCancellationView.setOnClickListener(null);
    tvCancellationView = null;
  }
}
