/*
 * Builds a full-size share popup from share_popup1 whose two share buttons report to the caller's
 * click listener, and lets the caller toggle it below an anchor view. The constructor only sets
 * the window up, and nothing appears until showPopupWindow is called. A release on the backdrop is
 * checked against the pop_layout edges to dismiss it.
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

public class ShareNewPopWinow extends PopupWindow {

    View popupView = null;

    /**
     * The one itemsOnClick listener serves both share buttons, so it has to tell them apart by
     * view id (share_kefu or share_friends).
     */
    public ShareNewPopWinow(Context mContext, OnClickListener itemsOnClick) {
        if (popupView == null) {
            popupView = LayoutInflater.from(mContext).inflate(
                    R.layout.share_popup1, null);
        }
        popupView.findViewById(R.id.share_kefu).setOnClickListener(
                itemsOnClick);
        popupView.findViewById(R.id.share_friends).setOnClickListener(
                itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(popupView);
        // 设置弹出窗体的宽高
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Buttons with click listeners consume their own touches, so this listener only sees
        // touches on the rest of the popup, with coordinates relative to popupView.
        popupView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int left = popupView.findViewById(R.id.pop_layout).getLeft();
                int y = (int) event.getX();
                int x = (int) event.getY();
                // 抬起位置低于内容区域顶部或在其左侧时关闭窗口
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x > height || y < left) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches here, including ones that do
                // not dismiss, so none pass to views behind.
                return true;
            }
        });

    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it instead of showing it
     * again, so a second tap on the anchor closes it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }
}
