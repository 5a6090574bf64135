/*
 * Bottom navigation bar with three tabs that only inflates its layout and exposes each tab's
 * container, icon and label through getters. Callers attach listeners and change selection state
 * themselves, because the view holds no selection logic.
 */
package com.qm.fw.views.BotomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.fw.R;

public class Work_BottomView extends LinearLayout {
    private LinearLayout home, type, own;
    private ImageView home_image, type_image, own_image;
    private TextView shouye, pindao, wode;

    public Work_BottomView(Context context) {
        super(context);
        init(context);
    }

    public Work_BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as parent attaches the layout's children directly to it, so the
        // findViewById lookups below find them and must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.layout_bottomview, this);
        home = findViewById(R.id.home);
        type = findViewById(R.id.type);
        own = findViewById(R.id.own);
        home_image = findViewById(R.id.home_image);
        type_image = findViewById(R.id.type_image);
        own_image = findViewById(R.id.own_image);
        shouye = findViewById(R.id.shouye);
        pindao = findViewById(R.id.pindao);
        wode = findViewById(R.id.wode);
    }

    public TextView getShouye() {
        return shouye;
    }

    public TextView getPindao() {
        return pindao;
    }

    public TextView getWode() {
        return wode;
    }

    public LinearLayout getHome() {
        return home;
    }

    public LinearLayout getType() {
        return type;
    }

    public LinearLayout getOwn() {
        return own;
    }

    /**
     * The getters ending in 1 return the icon ImageViews, while getHome, getType and getOwn return
     * the tab containers.
     */
    public ImageView getHome1() {
        return home_image;
    }

    public ImageView getType1() {
        return type_image;
    }

    public ImageView getOwn1() {
        return own_image;
    }
}
