/*
 * Binds five views of ProveCertifyActivity into its fields: one ImageView and four TextViews,
 * looked up by id under the activity's window or a given root view. unbind sets those fields back
 * to null and drops the held target. The target field also marks whether the binding is still
 * live.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qm.fw.R;

public class ProveCertifyActivity_ViewBinding implements Unbinder {
  private ProveCertifyActivity target;

  @UiThread
  public ProveCertifyActivity_ViewBinding(ProveCertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProveCertifyActivity_ViewBinding(ProveCertifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view found is not of the given
    // class.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.faren = Utils.findRequiredViewAsType(source, R.id.faren, "field 'faren'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProveCertifyActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_address = null;
    target.tv_name = null;
    target.faren = null;
    target.tv_time = null;
  }
}
