/*
 * Connects CallFinishActivity's five view fields to the views with matching ids and releases them
 * on unbind. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root. Each lookup throws if the id is missing or the view has another type,
 * and names the field in the message.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qm.fw.R;
import com.qm.fw.views.CircleImageView.CircleImageView;

public class CallFinishActivity_ViewBinding implements Unbinder {
  private CallFinishActivity target;

  @UiThread
  public CallFinishActivity_ViewBinding(CallFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallFinishActivity_ViewBinding(CallFinishActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.circle_img = Utils.findRequiredViewAsType(source, R.id.circle_img, "field 'circle_img'", CircleImageView.class);
    target.tv_officename = Utils.findRequiredViewAsType(source, R.id.tv_officename, "field 'tv_officename'", TextView.class);
    target.tv_shichang = Utils.findRequiredViewAsType(source, R.id.tv_shichang, "field 'tv_shichang'", TextView.class);
    target.tv_zuan = Utils.findRequiredViewAsType(source, R.id.tv_zuan, "field 'tv_zuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFinishActivity target = this.target;
    // A second unbind throws, since target was nulled on the first call. Clearing the fields below
    // stops the activity holding on to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.circle_img = null;
    target.tv_officename = null;
    target.tv_shichang = null;
    target.tv_zuan = null;
  }
}
