/*
 * Shows the earnings settings layout and hides the text of the bound title bar; no other setup is
 * done.
 */
package com.qm.fw.ui.activity;

import butterknife.BindView;
import butterknife.R;

import com.qm.fw.base.BaseActivity;
import com.qm.fw.views.BotomView.Work_TitleView;

/**
 * 收益设置
 */
public class SettingMoneyActivity extends BaseActivity {
    @BindView(R.id.title)
    Work_TitleView titleView;

    @Override
    public int initView() {
        return com.qm.fw.R.layout.activity_setting_money;
    }

    @Override
    public void initData() {
        titleView.hideText();
    }
}
