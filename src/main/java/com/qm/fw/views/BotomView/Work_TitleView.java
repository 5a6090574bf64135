/*
 * Title bar that shows a title from an XML attribute or from setCet_main_tv, and finishes the
 * hosting activity when its back icon or back text is tapped. The constructors that take
 * attributes read the title before init inflates the layout, because init copies textTitle into
 * the title text. The one-argument constructor skips that step, so the title stays empty until it
 * is set.
 */
package com.qm.fw.views.BotomView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.fw.MyApp;
import com.qm.fw.R;

public class Work_TitleView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView tv_back, cet_main_tv;
    /**
     * Holds the styled title only between initAttrs and init; later titles go straight to the
     * TextView.
     */
    private String textTitle;
    private RelativeLayout rl_layout;
    private Activity mActivity;

    public Work_TitleView(Context context) {
        super(context);
        init(context);
    }

    public Work_TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run first, because init displays the textTitle it fills.
        initAttrs(context, attrs);
        init(context);
    }

    public Work_TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title_view, this);
        rl_layout = view.findViewById(R.id.rl_layout);
        // The back icon's id comes from the separate com.yz.common R class, and onClick compares
        // against that same id.
        ImageView iv_back = view.findViewById(com.yz.common.R.id.back);
        tv_back = view.findViewById(R.id.tv_back);
        cet_main_tv = view.findViewById(R.id.cet_main_tv);

        cet_main_tv.setText(textTitle);

        iv_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Work_TitleView);
        // Index 0 is the first attribute of the Work_TitleView styleable; getString returns null
        // when the attribute is absent.
        textTitle = typedArray.getString(0);
        typedArray.recycle();
    }

    public void setCet_main_tv(Activity activity, String text) {
        mActivity = activity;
        cet_main_tv.setText(text);
    }

    public void hideText() {
        tv_back.setText("");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close action casts the construction context to Activity, so the view must be built
        // with an Activity context or the cast throws ClassCastException.
        if (id == com.yz.common.R.id.back || id == R.id.tv_back) {
            ((Activity) mContext).finish();
        }
    }

    public void setBg() {
        // The user background is applied only when MyApp.isLawyer() returns false; otherwise the
        // layout's own background stays.
        if (!MyApp.isLawyer()) {
            rl_layout.setBackgroundResource(R.drawable.bg_title_user);
        }
    }
}
