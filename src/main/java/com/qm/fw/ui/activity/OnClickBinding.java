/*
 * Looks up each given id under a root view and gives it a debouncing click listener that forwards
 * to one shared handler. The views are kept so that unbind can remove those listeners again.
 */
package com.qm.fw.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding of @OnClick(ids) onViewClick: each clickable view is kept so unbind can
 * detach its listener.
 */
public class OnClickBinding implements Unbinder {
  private final View[] views;

  private View.OnClickListener click;

  protected OnClickBinding(View source, final View.OnClickListener click, int... ids) {
    this.click = click;
    views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView fails when an id is missing from the layout, and names onViewClick in its
      // message.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClick'");
      views[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          click.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The click field is nulled by the first unbind, so a second call throws instead of running
    // twice.
    if (click == null) throw new IllegalStateException("Bindings already cleared.");
    click = null;
    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
