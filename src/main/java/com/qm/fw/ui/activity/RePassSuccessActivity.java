package com.qm.fw.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.utils.Utils;

/**
 * Shown after the password was reset or changed; leads back to the login screen.
 */
public class RePassSuccessActivity extends BaseActivity {

    @Override
    public int initView() {
        return R.layout.activity_re_pass_success;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_pass_success);
        // Back only closes this screen and returns to whatever opened it, which need not be the
        // login screen.
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.back_login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A login screen already on the stack is brought back instead of stacking another.
                Intent intent = new Intent(RePassSuccessActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish() also covers the case where no login screen is on the stack. Then
                // CLEAR_TOP clears nothing, and this screen would stay behind the new login.
                finish();
            }
        });
    }
}
