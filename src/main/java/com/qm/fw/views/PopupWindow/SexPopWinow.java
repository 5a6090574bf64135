/*
 * A full-screen popup with three buttons whose clicks all go to one listener supplied by the
 * caller, which must tell them apart by view id. A release above pop_layout dismisses it, and it
 * shows itself at the parent's bottom center as soon as it is constructed.
 */
package com.qm.fw.views.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.qm.fw.R;

public class SexPopWinow extends PopupWindow {

    public SexPopWinow(Context context, View parent, View.OnClickListener itemsOnClick) {

        View view = View.inflate(context, R.layout.sex_popup, null);
        // The popup adds no dismiss call of its own to these buttons, so the caller's listener
        // must close it after a choice.
        Button btn_take_photo = view.findViewById(R.id.go_to_market_popup_photo);

        Button btn_pick_photo = view.findViewById(R.id.go_to_market_popup_dele);

        Button btn_pic = (Button) view.findViewById(R.id.go_to_market_popup_pic);

        // 设置按钮监听
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_pic.setOnClickListener(itemsOnClick);


        // Returning true consumes every touch on the root. Only a release above pop_layout's top
        // closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();

                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Shows during construction, so the parent must already be attached to a window.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
