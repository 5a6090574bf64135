/*
 * Wraps a MyGridView in a vertical LinearLayout and fills it when startYeWu is called. Spacing is
 * converted from dp, then either the given list or one fetched from the server goes to an adapter
 * built by reflection from the given class. The adapter class and click listener are stored first
 * because the server reply arrives later and show reads them then. Nothing appears until startYeWu
 * is called, and a reply without a "success" message and a user list leaves the grid empty.
 */
package com.qm.fw.views.HengRandomGeGridview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.qm.fw.adapter.Work_Heng_Random_Ge_GridView_One_Adapter;
import com.qm.fw.model.RecomendModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.Widget.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Non-scrolling grid of lawyer cards. Given no list, it loads the recommended lawyers
 * (getUserList, "users") itself.
 */
public class Work_Heng_Random_Ge_GridView extends LinearLayout {
    private MyGridView gridView;
    /**
     * Set in startYeWu and read by show, including the later call from the server reply.
     */
    private Class<? extends Work_Heng_Random_Ge_GridView_One_Adapter> adapterClass;
    /**
     * Passed to every adapter created by show; may be null.
     */
    private Work_Heng_Random_Ge_GridView_One_Adapter.OnItemClickListener listener;

    public Work_Heng_Random_Ge_GridView(Context context) {
        super(context);
        init(context);
    }

    public Work_Heng_Random_Ge_GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Work_Heng_Random_Ge_GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        gridView = new MyGridView(context);
        // A transparent selector removes the pressed highlight from grid cells.
        gridView.setSelector(new ColorDrawable(0));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param numColumns         columns of the grid
     * @param horizontalSpacing  gap between columns, in dp
     * @param verticalSpacing    gap between rows, in dp
     * @param adapterClass       adapter built with (List, Context) for the cards
     * @param list               cards to show, or null to load them from the server
     * @param listener           card click listener
     */
    public void startYeWu(int numColumns, int horizontalSpacing, int verticalSpacing,
                          Class<? extends Work_Heng_Random_Ge_GridView_One_Adapter> adapterClass,
                          List<RecomendModel.DataBean.UsersBean> list,
                          Work_Heng_Random_Ge_GridView_One_Adapter.OnItemClickListener listener) {
        this.adapterClass = adapterClass;
        this.listener = listener;
        gridView.setNumColumns(numColumns);
        gridView.setHorizontalSpacing(dp(horizontalSpacing));
        gridView.setVerticalSpacing(dp(verticalSpacing));
        // Only null triggers the request; an empty list shows an empty grid without calling the
        // server.
        if (list != null) {
            show(list);
        } else {
            load();
        }
    }

    private int dp(float value) {
        // The float result is truncated, not rounded: 5 dp at density 2.75 is 13.75 and becomes
        // 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        // The request always sends an empty sort value.
        params.put("sort", "");
        Utils.INSTANCE.getHttp().getUserList(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<RecomendModel>() {
                    @Override
                    public void onNext(RecomendModel model) {
                        // Each level is checked before use, so a missing data object or user list
                        // leaves the grid as it was.
                        if ("success".equals(model.getMsg()) && model.getData() != null
                                && model.getData().getUsers() != null) {
                            show(model.getData().getUsers());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; the grid keeps whatever it showed before.
                        e.printStackTrace();
                    }
                });
    }

    private void show(List<RecomendModel.DataBean.UsersBean> list) {
        Work_Heng_Random_Ge_GridView_One_Adapter adapter;
        try {
            // getConstructor finds only a public constructor declared with exactly (List, Context)
            // parameter types; any failure, including one thrown inside that constructor, becomes
            // the IllegalArgumentException below.
            adapter = adapterClass.getConstructor(List.class, Context.class).newInstance(list, getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("adapter needs a (List, Context) constructor", e);
        }
        // The listener stored by startYeWu goes to each new adapter, so cards stay clickable after
        // a reload.
        adapter.setViewCheckListener(listener);
        // Each call replaces the previous adapter, so the cards are rebuilt from the new list.
        gridView.setAdapter(adapter);
    }
}
