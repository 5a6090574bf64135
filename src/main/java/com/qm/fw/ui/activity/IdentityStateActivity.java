/*
 * Shows the identity state layout and nothing more; initData is empty.
 */
package com.qm.fw.ui.activity;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;

public class IdentityStateActivity extends BaseActivity {
    @Override
    public int initView() {
        return R.layout.activity_identity_state;
    }

    @Override
    public void initData() {

    }
}
