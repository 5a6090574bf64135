/*
 * A custom horizontal LinearLayout that inflates layout_hengxianggundong into itself when built by
 * any of its three constructors. It then routes clicks from the tv_kaitong1 and tv_kaitong2
 * children back to its own onClick, which branches on the clicked view's id.
 */
package com.qm.fw.views.HengXiangGunDongView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qm.fw.R;

public class Work_HengXiangGunDongView extends LinearLayout implements View.OnClickListener {
    private Context context;

    public Work_HengXiangGunDongView(Context context) {
        super(context);
        init(context);
    }

    public Work_HengXiangGunDongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_HengXiangGunDongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.layout_hengxianggundong, this);

        findViewById(R.id.tv_kaitong1).setOnClickListener(this);
        findViewById(R.id.tv_kaitong2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_kaitong1) {

        } else if (i == R.id.tv_kaitong2) {

        }
    }
}
