/*
 * A compound view that inflates a layout with four clickable rows and turns each tap into
 * navigation to another screen. Every constructor funnels into init, which stores the context,
 * makes this view the one click listener for all four rows, and sets the identity row's label once
 * from MyApp.isLawyer(). onClick then dispatches on the tapped view's id. It starts an activity
 * with the stored context or, for the about row, navigates by an ARouter route path.
 */
package com.qm.fw.views.ShuSanGeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.ui.activity.HelpActivity;
import com.qm.fw.ui.activity.SelectIdentityActivity;
import com.qm.fw.ui.activity.XieYiActivity2;

public class Work_ShuSanGeView extends LinearLayout implements View.OnClickListener {

    /**
     * Set in init so onClick can later start activities with the same context the view was built
     * with.
     */
    private Context context;
    private TextView change_text_view;

    public Work_ShuSanGeView(Context context) {
        super(context);
        init(context);
    }

    public Work_ShuSanGeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_ShuSanGeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_sange, this);
        LinearLayout ll_about = findViewById(R.id.ll_about);
        LinearLayout ll_about_kefu = findViewById(R.id.ll_kefu);
        RelativeLayout ll_identity = findViewById(R.id.ll_identity);
        // Looked up before the label check below, which writes into it at the end of init.
        change_text_view = findViewById(R.id.change_identify);
        ll_about.setOnClickListener(this);
        ll_about_kefu.setOnClickListener(this);
        ll_identity.setOnClickListener(this);
        findViewById(R.id.ll_xuzhi).setOnClickListener(this);
        // The label is chosen only here, during construction. A later change in MyApp.isLawyer()
        // does not show until the view is created again.
        if (MyApp.isLawyer()) {
            change_text_view.setText("游民");
        }else{
            change_text_view.setText("找律师");
        }
    }

    /**
     * One handler serves all four rows. Any other id reaching it falls through to default and does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_identity:
                Intent intent = new Intent(context, SelectIdentityActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_about:
                // ARouter resolves the screen from this path string rather than from a class, and
                // the stored context is not used.
                ARouter.getInstance().build("/app/activity/AboutActivity")
                        .navigation();
                break;
            case R.id.ll_kefu:
                Intent intent1 = new Intent(context, HelpActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.ll_xuzhi:
                Intent intent2 = new Intent(context, XieYiActivity2.class);
                context.startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
