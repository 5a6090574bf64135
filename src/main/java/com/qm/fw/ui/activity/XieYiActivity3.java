/*
 * Shows the privacy policy as a fixed text page. The shared text-page layout gets its title and
 * body from string resources. The base helpers set the status bar and title bar, and the back
 * button closes the screen.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.utils.Utils;

/**
 * 隐私政策
 */
public class XieYiActivity3 extends BaseActivity {

    @Override
    public int initView() {
        // XieYiActivity2 uses the same layout; only the strings set in initData differ.
        return R.layout.activity_text_page;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_privacy);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.page_text_tv)).setText(R.string.privacy_text);
    }
}
