/*
 * Card and coupon screen that only supplies its layout; initData and the pointer-capture callback
 * do nothing.
 */
package com.qm.fw.ui.activity;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;

public class CardCouponActivity extends BaseActivity {

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public int initView() {
        return R.layout.activity_card_coupon;
    }

    @Override
    public void initData() {

    }
}
