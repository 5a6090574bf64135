/*
 * Wires HomeSettingActivity's views to its fields by id and routes clicks on tv_next_step,
 * iv_upload and tv_info to onViewClick. The constructor looks each view up under the given root
 * and fails at once if one is missing. unbind clears the fields and detaches the three listeners,
 * and may run only once.
 */
package com.qm.fw.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.views.BotomView.Work_TitleView;
import com.qm.fw.views.Widget.FullVideoView;

public class HomeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private HomeSettingActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0804fa;

  private View view7f080213;

  private View view7f080280;

  public HomeSettingActivity_ViewBinding(HomeSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and its typed variants throw when the id is absent or the view has the wrong
   * type, naming the field or method in the message.
   */
  public HomeSettingActivity_ViewBinding(final HomeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", Work_TitleView.class);
    view = Utils.findRequiredView(source, com.qm.fw.R.id.tv_next_step, "field 'next_step' and method 'onViewClick'");
    target.next_step = Utils.castView(view, com.qm.fw.R.id.tv_next_step, "field 'next_step'", TextView.class);
    view7f0804fa = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.qm.fw.R.id.iv_upload, "field 'iv_upload' and method 'onViewClick'");
    target.iv_upload = Utils.castView(view, com.qm.fw.R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    view7f080213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.image1, "field 'image1'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.video_view = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.video_view, "field 'video_view'", FullVideoView.class);
    // tv_info has no field; it is looked up only for its click.
    view = Utils.findRequiredView(source, com.qm.fw.R.id.tv_info, "method 'onViewClick'");
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSettingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.next_step = null;
    target.iv_upload = null;
    target.image1 = null;
    target.mSurfaceView = null;
    target.video_view = null;

    view7f0804fa.setOnClickListener(null);
    view7f0804fa = null;
    view7f080213.setOnClickListener(null);
    view7f080213 = null;
    view7f080280.setOnClickListener(null);
    view7f080280 = null;
  }
}
