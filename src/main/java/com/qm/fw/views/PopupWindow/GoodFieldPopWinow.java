/*
 * A full-screen popup that loads labels from the server into a grid where the user can select
 * several. On save it passes the selected labels, joined by a full-width comma, to the Field
 * callback. As with the other popups, the constructor shows the window immediately, a release
 * above pop_layout dismisses it, and goodFieldAdapter stays null until a success reply arrives.
 */
package com.qm.fw.views.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.adapter.GoodFieldAdapter;
import com.qm.fw.model.LabelModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.Utils;

import java.util.List;

public class GoodFieldPopWinow extends PopupWindow implements View.OnClickListener {

    private GoodFieldAdapter goodFieldAdapter;
    private GridView gridview;
    private Field field;

    public GoodFieldPopWinow(Context context, View parent, Field field) {
        View view = View.inflate(context, R.layout.good_field_popup, null);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);

        this.field = field;
        tv_save.setOnClickListener(this::onClick);
        tv_cancel.setOnClickListener(this::onClick);
        tv_reset.setOnClickListener(this::onClick);
        gridview = view.findViewById(R.id.gridview);
        // Asynchronous, so the context is kept here and handed to the adapter once the labels
        // arrive.
        getLabels(context);

        // Dismiss when touching above the popup content
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Same backdrop rule as in the charge popup: a release above pop_layout's top
                // dismisses, and every touch is consumed.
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
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void getLabels(Context context) {
        Utils.INSTANCE.getHttp().getLabels(Utils.INSTANCE.getHeader()).compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<LabelModel>() {
                    @Override
                    public void onNext(LabelModel root) {
                        // The grid is filled only on a "success" message. Otherwise it stays
                        // empty.
                        if ("success".equals(root.getMsg())) {

                            List<LabelModel.DataBean> list = root.getData();
                            goodFieldAdapter = new GoodFieldAdapter(list, context);
                            gridview.setAdapter(goodFieldAdapter);
                            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show a toast, and the grid and adapter stay unset.
                        Utils.showToast(null, "网络错误!");

                    }
                });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_save) {   //保存
            String text = getText();
            // An empty selection skips the callback, so the caller's current value is kept, but
            // the popup still closes.
            if (!TextUtils.isEmpty(text)) {
                field.getData(text);
            }
            dismiss();


        } else if (i == R.id.tv_reset) {   //重置
            if (goodFieldAdapter != null) {
                // Clearing the selection is left to the adapter's resetData. It does nothing
                // before the data loads.
                goodFieldAdapter.resetData();
            }
        } else if (i == R.id.tv_cancel) {
            dismiss();
        }
    }

    public String getText() {
        if (goodFieldAdapter == null) {
            return "";
        }
        List<LabelModel.DataBean> list = goodFieldAdapter.getList();
        StringBuilder content = new StringBuilder();
        for (LabelModel.DataBean dataBean : list) {
            // Each selected label gets one trailing full-width comma, e.g. labels A and B give
            // "A，B，".
            if (dataBean.getFlag()) {
                content.append(dataBean.getLabel() + "，");
            }
        }
        String text = content.toString();

        // The comma is a single char, so dropping the last char turns "A，B，" into "A，B". An empty
        // result is returned as it is.
        if(!TextUtils.isEmpty(text)){
            //去掉最后的"，"
            text = text.substring(0,text.length()-1);
        }


        return text;

    }

    public interface Field {
        void getData(String text);
    }


}
