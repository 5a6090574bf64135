/*
 * Shows the registration agreement: it finds its views by hand, applies the base activity's
 * changeNight to the root layout, sets a fixed title and fills the text view from the xieyi string
 * resource.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.fw.base.BaseActivity;
import com.yz.common.R;

/**
 * 协议
 */
public class XieYiActivity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private TextView xieYi;
    private RelativeLayout rl_layout;


    @Override
    public int initView() {
        return com.qm.fw.R.layout.activity_xieyi;
    }

    @Override
    public void initData() {
        // Views are looked up directly rather than bound; the back button finishing the activity
        // is the only click handling.
        back = findViewById(R.id.back);
        xieYi = findViewById(com.qm.fw.R.id.web_layout);
        title = findViewById(butterknife.R.id.title);
        rl_layout = findViewById(com.qm.fw.R.id.rl_layout);
        changeNight(rl_layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("全民法务平台用户注册协议");
        xieYi.setText(com.qm.fw.R.string.xieyi);
    }

}
