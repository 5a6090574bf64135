/*
 * Shows a full-size photo-choice popup at the bottom center of the parent's window as soon as it
 * is constructed. Its three buttons (go_to_market_popup_photo, go_to_market_popup_pic and
 * go_to_market_popup_dele) all forward to one listener from the caller, which tells them apart by
 * view id. A release above the top edge of pop_layout closes it.
 */
package com.qm.fw.views.PopupWindow;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.qm.fw.R;

/**
 * 自定义 拍照
 */
public class TakePhotoPopWinow extends PopupWindow{
	public TakePhotoPopWinow(Context mContext, View parent,
			OnClickListener itemsOnClick) {
		View popupView = LayoutInflater.from(mContext).inflate(
				R.layout.go_to_market_evaluation_popup, null);
		Button takePhoto = (Button) popupView.findViewById(R.id.go_to_market_popup_photo);
		Button dele = (Button) popupView.findViewById(R.id.go_to_market_popup_dele);
		Button fromPic = (Button) popupView.findViewById(R.id.go_to_market_popup_pic);

		takePhoto.setOnClickListener(itemsOnClick);
		dele.setOnClickListener(itemsOnClick);
		fromPic.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽高
		this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		popupView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Only the vertical axis is tested. For example, with pop_layout's top at 800, a
				// release at y 300 dismisses and one at 900 does not, so touches on the lower
				// content never close the window this way.
				int height = popupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// 点击内容区域上方时关闭窗口
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch that reaches popupView, so nothing passes through to the
				// screen behind.
				return true;
			}
		});
		
		// 显示窗口
		this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
