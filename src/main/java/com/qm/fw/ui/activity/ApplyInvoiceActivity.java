/*
 * Shows the invoice screen with two choice labels whose icons and text size depend on whether the
 * user is a lawyer; the two back views close it.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;

public class ApplyInvoiceActivity extends BaseActivity {

    @Override
    public void initData() {
        changeNight(rl_layout);
        // Non-lawyer users get user-specific icons on the left of both labels and a 13 sp text
        // size; lawyers keep what the layout sets.
        if (!MyApp.isLawyer()){
            // The WithIntrinsicBounds variant sizes each icon from the drawable itself, so no
            // setBounds call is needed here.
            already_solve.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_user2), null, null, null);
            none_solve.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cai_user), null, null, null);
            already_solve.setTextSize(13);
            none_solve.setTextSize(13);
        }
    }

    @OnClick({R.id.iv_back, R.id.already_solve, R.id.none_solve, R.id.imageView})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // iv_back and imageView share one case, and either one closes the screen.
            case R.id.iv_back:
            case R.id.imageView:
                finish();
                break;

            case R.id.already_solve:

            case R.id.none_solve:
        }
    }

    @Override
    public int initView() {
        return R.layout.activity_apply_invoice;
    }

    @BindView(R.id.already_solve)
    TextView already_solve;
    @BindView(R.id.none_solve)
    TextView none_solve;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
}
