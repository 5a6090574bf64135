/*
 * A full-screen popup that fetches charge tiers from the server and shows them as a four-column
 * grid of selectable cells. When the user saves, it hands the chosen tiers back as text through
 * the Field callback. The constructor inflates the content, wires the three buttons to onClick,
 * starts the request, installs a dismiss-on-touch backdrop and shows itself at once. The adapter
 * exists only after a successful response, so reset and getText check it for null before use.
 */
package com.qm.fw.views.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.adapter.ChargeNewAdapter;
import com.qm.fw.bean.StandardCharge;
import com.qm.fw.bean.StandardChargeDataNew;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.L;
import com.qm.fw.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ChargePopWinow extends PopupWindow implements View.OnClickListener {

    private GridView gridview;
    private Field field;
    private ChargeNewAdapter chargeAdapter;

    /**
     * The parent must be attached to a window for showAtLocation to work, and field must be
     * non-null because save calls it without a check.
     */
    public ChargePopWinow(Context context, View parent, Field field) {
        View view = View.inflate(context, R.layout.charge_popup, null);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        this.field = field;
        tv_save.setOnClickListener(this::onClick);
        tv_cancel.setOnClickListener(this::onClick);
        tv_reset.setOnClickListener(this::onClick);
        gridview = view.findViewById(R.id.gridview);
        // The request finishes after the constructor returns, so the grid starts empty and
        // chargeAdapter stays null until a success reply arrives.
        getData();

        // Dismiss when touching above the popup content
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y lies above pop_layout's top dismisses the popup, e.g. top 800
                // and release at 500 dismisses, release at 900 does not. Returning true consumes
                // every touch that reaches the root.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);
        // Filling the whole screen lets the area above pop_layout act as the dismissing backdrop.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void getData() {

        Utils.INSTANCE.getHttp().standard_charge(Utils.INSTANCE.getHeader()).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<StandardCharge>() {
                    @Override
                    public void onNext(StandardCharge root) {
                        Log.e("TAG", "获取收费档次：message= " + root.getMsg());
                        // Only a "success" message fills the grid. Any other message leaves it
                        // empty without telling the user.
                        if ("success".equals(root.getMsg())) {
                            List<Integer> data = root.getData();
                            List<Integer> list = new ArrayList<>();
                            List<StandardChargeDataNew> listNew = new ArrayList<>();

                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    L.e("---->" + data.get(i));
                                    list.add(data.get(i));
                                }
                            }
                            // The TreeSet removes duplicate amounts and sorts them in ascending
                            // order, e.g. [30, 10, 30, 20] becomes [10, 20, 30].
                            Integer[] integers = new TreeSet<Integer>(list).toArray(new Integer[]{});
                            if (integers != null) {
                                for (int i = 0; i < integers.length; i++) {
                                    // Every tier starts unselected.
                                    listNew.add(new StandardChargeDataNew(integers[i], false));
                                }
                            }
                            L.e("listNew=" + listNew.size());
                            chargeAdapter = new ChargeNewAdapter(listNew, MyApp.getContext());
                            gridview.setNumColumns(4);
                            gridview.setAdapter(chargeAdapter);
                            // A transparent selector hides the grid's default pressed highlight.
                            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_save) {   //保存
            String text = getText();
            // Save always calls field and closes, even with an empty string when nothing is
            // selected or the data never loaded.
            field.getData(text);
            dismiss();

        } else if (i == R.id.tv_reset) {   //重置
            if (chargeAdapter != null) {
                chargeAdapter.resetData();
            }

        } else if (i == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Appends each selected tier with no separator, e.g. 10 and 20 selected gives "10元/分钟20元/分钟".
     * Returns "" before the data loads.
     */
    public String getText() {
        if (chargeAdapter == null) {
            return "";
        }
        List<StandardChargeDataNew> mList = chargeAdapter.getList();
        StringBuilder content = new StringBuilder();
        for (StandardChargeDataNew standardChargeData : mList) {
            if (standardChargeData.getFlag()) {
                content.append(standardChargeData.getD() + "元/分钟");
            }
        }
        return content.toString();
    }

    public interface Field {
        void getData(String text);
    }

}
