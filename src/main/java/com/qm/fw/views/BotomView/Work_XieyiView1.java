/*
 * Inflates the agreement row into itself and wires it up. The box starts unticked, the two
 * agreement links each open their page, and tapping the trailing text flips the box. All three
 * constructors run the same init, so the view works the same from XML or from code.
 */
package com.qm.fw.views.BotomView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.ui.activity.XieYiActivity;
import com.qm.fw.ui.activity.XieYiActivity3;

/**
 * Agreement tick for the certification forms: the form reads isCheck() before submitting.
 */
public class Work_XieyiView1 extends LinearLayout implements View.OnClickListener {
    /**
     * The view's context, used to start the agreement pages from clicks.
     */
    private Context mContext;
    private CheckBox checkBox;

    public Work_XieyiView1(Context context) {
        super(context);
        init(context);
    }

    public Work_XieyiView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_XieyiView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_xieyi_view, this);
        TextView registerText = findViewById(R.id.tv_agreement_register);
        TextView zcText = findViewById(R.id.tv_agreement_zc);
        TextView againText = findViewById(R.id.again_tv);
        checkBox = findViewById(R.id.checkbox);
        // Cleared explicitly, so the user has to tick the box each time the view is created.
        checkBox.setChecked(false);

        registerText.setOnClickListener(this);
        zcText.setOnClickListener(this);
        // Tapping the text toggles the box, like tapping the box itself.
        againText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    /**
     * Reads the box at call time, so it reflects both direct taps and taps on the trailing text.
     */
    public boolean isCheck() {
        return checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Only the two agreement links reach this listener; any other id is ignored.
        switch (v.getId()) {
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
}
