/*
 * Builds the same two-button share popup from share_popup1 and shows it right away below the given
 * parent view, all within the constructor. Both buttons report to the caller's listener. A release
 * on the backdrop is compared against the top and left edges of pop_layout to dismiss the window.
 */
package com.qm.fw.views.PopupWindow;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

import com.qm.fw.R;

public class SharePopWinow extends PopupWindow{
	public SharePopWinow(Context mContext, View parent,
			OnClickListener itemsOnClick) {
		View popupView = LayoutInflater.from(mContext).inflate(
				R.layout.share_popup1, null);
		popupView.findViewById(R.id.share_kefu).setOnClickListener(itemsOnClick);
		popupView.findViewById(R.id.share_friends).setOnClickListener(itemsOnClick);
		

		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽高
		this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Being both focusable and outside-touchable lets the window close on touches outside its
		// bounds and receive key events such as Back.
		this.setOutsideTouchable(true);
		
		popupView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = popupView.findViewById(R.id.pop_layout)
						.getTop();
				int left = popupView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getX();
				int x = (int) event.getY();
				// 抬起位置低于内容区域顶部或在其左侧时关闭窗口
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x > height || y <left) {
						dismiss();
					}
				}
				// Every touch that reaches popupView is consumed, whether or not it dismisses the
				// window.
				return true;
			}
		});
		
		// 显示窗口
		this.showAsDropDown(parent);
	}
}
