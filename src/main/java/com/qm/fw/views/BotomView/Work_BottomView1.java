/*
 * Five-tab bottom bar that owns its selection state. A tap on any tab container sets every icon to
 * its plain or highlighted drawable, marks exactly one label as selected and reports the tab
 * index, 0 to 4, to a listener. init starts with the first tab's label selected, though its icon
 * keeps the layout's initial drawable until a tap. setClickBottom must be called before the first
 * tap, because onClick calls the listener without a null check.
 */
package com.qm.fw.views.BotomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.fw.R;

public class Work_BottomView1 extends LinearLayout implements View.OnClickListener {
    private LinearLayout home, guanzhu, shipin, xiaoxi, own;
    private ImageView home_image, guanzhu_image, shipin_image, xiaoxi_image, own_image;
    private TextView shouye, pindao, wode,tv_geren,tv_xiaoxi;
    /**
     * Receives the tapped tab index; set through setClickBottom.
     */
    private Work_BottomView1.clickBottom clickBottom;

    public Work_BottomView1(Context context) {
        super(context);
        init(context);
    }

    public Work_BottomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_BottomView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottomview1, this);
        home = findViewById(R.id.home);
        guanzhu = findViewById(R.id.guanzhu);
        shipin = findViewById(R.id.shipin);
        xiaoxi = findViewById(R.id.xiaoxi);
        own = findViewById(R.id.own);
        // The method reference wraps onClick in a new listener, which dispatches the same way as
        // passing this.
        home.setOnClickListener(this::onClick);
        guanzhu.setOnClickListener(this::onClick);
        shipin.setOnClickListener(this::onClick);
        xiaoxi.setOnClickListener(this::onClick);
        own.setOnClickListener(this::onClick);
        home_image = findViewById(R.id.home_image);
        guanzhu_image = findViewById(R.id.guanzhu_image);
        shipin_image = findViewById(R.id.shipin_image);
        xiaoxi_image = findViewById(R.id.xiaoxi_image);
        own_image = findViewById(R.id.own_image);
        pindao = findViewById(R.id.pindao);
        shouye = findViewById(R.id.shouye);
        wode = findViewById(R.id.wode);
        tv_xiaoxi = findViewById(R.id.tv_xiaoxi);
        tv_geren = findViewById(R.id.tv_geren);
        // Matches the state onClick sets for index 0, so the first label shows as selected before
        // any tap.
        pindao.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case rewrites all five icons and all five labels, not just the old and new tab,
            // so no previous selection has to be remembered.
            case R.id.home:
                home_image.setImageResource(R.drawable.home1);
                guanzhu_image.setImageResource(R.drawable.guanzhu);
                shipin_image.setImageResource(R.drawable.shipin_user);
                xiaoxi_image.setImageResource(R.drawable.xiaoxi);
                own_image.setImageResource(R.drawable.geren);
                // The label for each tab is fixed by these cases: home selects pindao, guanzhu
                // selects shouye, shipin selects wode, xiaoxi selects tv_xiaoxi and own selects
                // tv_geren.
                pindao.setSelected(true);
                shouye.setSelected(false);
                wode.setSelected(false);
                tv_xiaoxi.setSelected(false);
                tv_geren.setSelected(false);
                // The listener fires after the visuals change; indices follow the case order, home
                // 0, guanzhu 1, shipin 2, xiaoxi 3, own 4.
                clickBottom.click(0);
                break;
            case R.id.guanzhu:
                home_image.setImageResource(R.drawable.home);
                guanzhu_image.setImageResource(R.drawable.guanzhu1);
                shipin_image.setImageResource(R.drawable.shipin_user);
                xiaoxi_image.setImageResource(R.drawable.xiaoxi);
                own_image.setImageResource(R.drawable.geren);
                pindao.setSelected(false);
                shouye.setSelected(true);
                wode.setSelected(false);
                tv_xiaoxi.setSelected(false);
                tv_geren.setSelected(false);
                clickBottom.click(1);
                break;
            case R.id.shipin:
                home_image.setImageResource(R.drawable.home);
                guanzhu_image.setImageResource(R.drawable.guanzhu);
                shipin_image.setImageResource(R.drawable.shipin_user1);
                xiaoxi_image.setImageResource(R.drawable.xiaoxi);
                own_image.setImageResource(R.drawable.geren);
                pindao.setSelected(false);
                shouye.setSelected(false);
                wode.setSelected(true);
                tv_xiaoxi.setSelected(false);
                tv_geren.setSelected(false);
                clickBottom.click(2);
                break;
            case R.id.xiaoxi:
                home_image.setImageResource(R.drawable.home);
                guanzhu_image.setImageResource(R.drawable.guanzhu);
                shipin_image.setImageResource(R.drawable.shipin_user);
                xiaoxi_image.setImageResource(R.drawable.xiaoxi1);
                own_image.setImageResource(R.drawable.geren);
                pindao.setSelected(false);
                shouye.setSelected(false);
                wode.setSelected(false);
                tv_xiaoxi.setSelected(true);
                tv_geren.setSelected(false);
                clickBottom.click(3);
                break;
            case R.id.own:
                home_image.setImageResource(R.drawable.home);
                guanzhu_image.setImageResource(R.drawable.guanzhu);
                shipin_image.setImageResource(R.drawable.shipin_user);
                xiaoxi_image.setImageResource(R.drawable.xiaoxi);
                own_image.setImageResource(R.drawable.geren1);
                pindao.setSelected(false);
                shouye.setSelected(false);
                wode.setSelected(false);
                tv_xiaoxi.setSelected(false);
                tv_geren.setSelected(true);
                clickBottom.click(4);
                break;
        }
    }

    public void setClickBottom(clickBottom clickBottom) {
        this.clickBottom = clickBottom;
    }


    /**
     * Callback for tab taps, with position between 0 and 4 as set in onClick.
     */
    public interface clickBottom {
        void click(int position);
    }
}
