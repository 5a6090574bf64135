/*
 * Builds one plain text page from the optional voucher extra: a value line and an expiry line when
 * the extra is present, then the fixed usage rules. The back button only finishes the screen.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.CardVoucherModel;
import com.qm.fw.utils.Utils;

/**
 * 卡券说明: the voucher passed as extra "data" with its value, expiry and usage rules.
 */
public class CardIntroduceActivity extends BaseActivity {

    @Override
    public int initView() {
        return R.layout.activity_text_page;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.title_card_introduce);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StringBuilder text = new StringBuilder();
        // Without the "data" extra the bean is null, and the page shows only the usage rules.
        CardVoucherModel.DataBean bean = (CardVoucherModel.DataBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            // The empty-string concatenation turns the price into text for the format argument; a
            // null price becomes "null".
            text.append(getString(R.string.card_introduce_title, "" + bean.getPrice())).append("\n");
            String pastTime = "" + bean.getPastTime();
            // Only the first ten characters are kept, with dashes turned into dots, so "yyyy-MM-dd
            // hh:mm" shows as "yyyy.MM.dd". Shorter values are shown unchanged.
            if (pastTime.length() >= 10) {
                pastTime = pastTime.substring(0, 10).replace("-", ".");
            }
            text.append(getString(R.string.card_introduce_date, pastTime)).append("\n\n");
        }
        text.append(getString(R.string.card_introduce_rules));
        ((TextView) findViewById(R.id.page_text_tv)).setText(text);
    }
}
