/*
 * Agreement row with a checkbox and two agreement links. Tapping either link opens its agreement
 * screen, and every change of the checkbox, including changes from tapping the "again" text, is
 * reported to the HuiDiao callback. setHuiDiao must be called before the checkbox can change,
 * because the listener calls the callback directly.
 */
package com.qm.fw.views.BotomView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.ui.activity.XieYiActivity;
import com.qm.fw.ui.activity.XieYiActivity3;

public class Work_XieyiView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private HuiDiao huiDiao;

    public Work_XieyiView(Context context) {
        super(context);
        init(context);
    }

    public void setHuiDiao(HuiDiao huiDiao) {
        this.huiDiao = huiDiao;
    }

    public Work_XieyiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_XieyiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_xieyi_view, this);
        TextView registerText = findViewById(R.id.tv_agreement_register);
        TextView zcText = findViewById(R.id.tv_agreement_zc);
        CheckBox checkBox = findViewById(R.id.checkbox);
        TextView againText = findViewById(R.id.again_tv);
        // Unchecking happens before the change listener is attached, so init fires no callback and
        // the box starts unchecked.
        checkBox.setChecked(false);

        registerText.setOnClickListener(this);
        zcText.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                huiDiao.change(isChecked);
            }
        });
        againText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the box through setChecked, which runs the change listener, so taps on
                // the text and on the box report the same way.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each link opens its own agreement screen with no extras; any other id matches no
            // case and does nothing.
            case R.id.tv_agreement_register: {
                mContext.startActivity(new Intent(mContext, XieYiActivity.class));
            }
            break;
            case R.id.tv_agreement_zc: {
                mContext.startActivity(new Intent(mContext, XieYiActivity3.class));
            }
            break;
        }
    }

    /**
     * Receives the checkbox state on every change; set with setHuiDiao.
     */
    public interface HuiDiao {
        void change(boolean isCheck);
    }
}
