/*
 * Shows the withdraw success layout; initData is empty, so the screen is static.
 */
package com.qm.fw.ui.activity;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;

/**
 * 提现
 */
public class WithdrawalSuccessActivity extends BaseActivity {


    @Override
    public int initView() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    public void initData() {

    }
}
