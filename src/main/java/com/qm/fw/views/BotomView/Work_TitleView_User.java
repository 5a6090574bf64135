/*
 * Title bar variant inflated from a user layout, with the same title handling and back behaviour
 * as Work_TitleView, plus setTv_back to restore the back label text. It reads its title from the
 * Work_TitleView styleable, so both views share one XML attribute. The attribute constructors read
 * it before init shows it, and tapping the back icon or text finishes the construction context
 * cast to Activity.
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
import android.widget.TextView;

import com.qm.fw.R;

public class Work_TitleView_User extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private TextView tv_back, cet_main_tv;
    private String textTitle;
    private Activity mActivity;

    public Work_TitleView_User(Context context) {
        super(context);
        init(context);
    }

    public Work_TitleView_User(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, which displays textTitle.
        initAttrs(context, attrs);
        init(context);
    }

    public Work_TitleView_User(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.mContext=context;
        View view= LayoutInflater.from(context).inflate(R.layout.layout_title_view_user,this);
        ImageView iv_back=view.findViewById(com.yz.common.R.id.back);
        tv_back=view.findViewById(R.id.tv_back);
        cet_main_tv=view.findViewById(R.id.cet_main_tv);

        // textTitle is null when the view was built in code or the attribute is absent, which
        // leaves the text empty.
        cet_main_tv.setText(textTitle);

        iv_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    public void setTv_back(){
        // Puts back the label that hideText clears.
        tv_back.setText("返回");
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Reuses Work_TitleView's styleable, so the title attribute is declared once for both
        // views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Work_TitleView);
        textTitle = typedArray.getString(0);
        typedArray.recycle();
    }

    public void setCet_main_tv(Activity activity,String text) {
        this.mActivity=activity;
        cet_main_tv.setText(text);
    }

    public void hideText(){
        tv_back.setText("");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Throws ClassCastException if the construction context is not an Activity.
        if (id == com.yz.common.R.id.back||id==R.id.tv_back) {
            ((Activity) mContext).finish();
        }
    }

}
