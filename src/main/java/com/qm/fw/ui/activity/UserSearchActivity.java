/*
 * Shows the user search layout; initData sets nothing up, so the screen has no behavior of its
 * own.
 */
package com.qm.fw.ui.activity;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;

/**
 * 用户搜索
 */
public class UserSearchActivity extends BaseActivity {


    @Override
    public int initView() {
        return R.layout.activity_user_search;
    }

    @Override
    public void initData() {

    }
}
