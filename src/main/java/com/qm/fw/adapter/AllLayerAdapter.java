/*
 * Shows one row per ChooseModel.DataBean.LawyersBean in list. Each row gets text, an image loaded
 * through GlideUtils, a read-only rating, state styling by loginStatus and chips built from a
 * comma-separated label string. Taps on two areas of a row reach one OnItemClickListener, which is
 * told which area was tapped by viewType 1 or 2 along with the position and the bean. addData
 * appends to the same list the constructor received and refreshes the whole view.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nex3z.flowlayout.FlowLayout;
import com.qm.fw.R;
import com.qm.fw.model.ChooseModel;
import com.qm.fw.utils.GlideUtils;
import com.qm.fw.utils.Utils;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AllLayerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChooseModel.DataBean.LawyersBean> list;
    /**
     * Stays null until setOnViewItemClickListener is called; taps made before that are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public AllLayerAdapter(List<ChooseModel.DataBean.LawyersBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    public void setOnViewItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflates with the adapter's stored context rather than the parent's; parent is passed
         // with attach false.
         View view = LayoutInflater.from(context).inflate(R.layout.all_layer_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // Declared final so the click listeners below can read the same bean.
        final ChooseModel.DataBean.LawyersBean lawyersBean = list.get(position);
        // If any exception is thrown while filling the row, it is logged and the rest of the fill
        // is skipped. The click listeners after the block are still attached.
        try {
            contentHolder.tv_city.setText(lawyersBean.getCity() + "");
            contentHolder.tv_name.setText(lawyersBean.getName() + "");
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.user_bg_item);
            // A non-empty getCover wins; otherwise getHomeImg is loaded. Either way user_bg_item
            // is passed to GlideUtils as the fallback drawable.
            if (TextUtils.isEmpty(lawyersBean.getCover())) {
                GlideUtils.getInstance().show(context,lawyersBean.getHomeImg(),R.drawable.user_bg_item,contentHolder.iv_touxiang);
            } else {
                GlideUtils.getInstance().show(context,lawyersBean.getCover(),R.drawable.user_bg_item,contentHolder.iv_touxiang);
            }

            // Builds text by plain concatenation; for example, workYear 5 gives "执业5年" and
            // consultCost 3 gives "￥3/分钟".
            contentHolder.tv_zhicheng.setText("执业" + lawyersBean.getWorkYear() + "年");
            contentHolder.tv_star.setText(lawyersBean.getLevelName() + "律师");
            contentHolder.tv_price.setText("￥" + lawyersBean.getConsultCost() + "/分钟");
            contentHolder.mrb_star.setRating(lawyersBean.getStar());
            contentHolder.mrb_star.setIsIndicator(true);

            // Status 1 shows tv_state and hides tv_state1. Status 2 does the reverse and switches
            // both text colors to dia_color. Any other value shows tv_state1 like 2 but sets no
            // colors.
            int loginStatus = lawyersBean.getLoginStatus();
            if (loginStatus==1){
                contentHolder.tv_state.setVisibility(View.VISIBLE);
                contentHolder.tv_state1.setVisibility(View.GONE);
                contentHolder.tv_price.setTextColor(context.getResources().getColor(R.color.yuandian));
                contentHolder.tv_ttip.setTextColor(context.getResources().getColor(R.color.ffffff));
            }else if (loginStatus==2){
                contentHolder.tv_state.setVisibility(View.GONE);
                contentHolder.tv_state1.setVisibility(View.VISIBLE);
                contentHolder.tv_price.setTextColor(context.getResources().getColor(R.color.dia_color));
                contentHolder.tv_ttip.setTextColor(context.getResources().getColor(R.color.dia_color));
            }else {
                contentHolder.tv_state.setVisibility(View.GONE);
                contentHolder.tv_state1.setVisibility(View.VISIBLE);
            }

            // Rebuilds the chips from the label string on every bind.
            showLabel(contentHolder,lawyersBean.getLabels());
            contentHolder.cancel_attention.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("tag", "有错了: "+e.getMessage());
            e.printStackTrace();
        }
        // Area one always reports viewType 1, whatever the row's status.
        contentHolder.ll_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, 1, position,list.get(position));
            }
        });

        // Area two is blocked with a toast when loginStatus is 2; any other status reports
        // viewType 2.
        contentHolder.ll_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lawyersBean.getLoginStatus() == 2) {
                    Utils.showToast(null, "对方离线中");
                    return;
                }
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, 2, position,list.get(position));
            }
        });

    }

    /**
     * Caches every view of the row once, so binding only sets content.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView tv_ttip, tv_price, tv_label1, tv_label2, tv_label3, tv_city, tv_name, tv_state, tv_star, tv_zhicheng,tv_state1,cancel_attention;
        ImageView iv_touxiang;
        LinearLayout ll_layout1, ll_layout2;
        MaterialRatingBar mrb_star;
        FlowLayout labelFlawLayout;


        public ContentHolder(View itemView) {
            super(itemView);
            tv_ttip = (TextView) itemView.findViewById(R.id.tv_ttip);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_label1 = (TextView) itemView.findViewById(R.id.tv_label1);
            tv_label2 = (TextView) itemView.findViewById(R.id.tv_label2);
            tv_label3 = (TextView) itemView.findViewById(R.id.tv_label3);
            mrb_star = (MaterialRatingBar) itemView.findViewById(R.id.mrb_star);
            tv_zhicheng = (TextView) itemView.findViewById(R.id.tv_zhicheng);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state1 =  itemView.findViewById(R.id.tv_state1);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_star = (TextView) itemView.findViewById(R.id.tv_star);
            iv_touxiang = (ImageView) itemView.findViewById(R.id.iv_touxiang);
            ll_layout1 = (LinearLayout) itemView.findViewById(R.id.ll_layout1);
            ll_layout2 = (LinearLayout) itemView.findViewById(R.id.ll_layout2);
            cancel_attention = itemView.findViewById(R.id.cancel_attention);
            labelFlawLayout = (FlowLayout) itemView.findViewById(R.id.label_flowlayout);

        }
    }


    /**
     * 设置标签
     *
     * @param mHolder
     * @param label
     */
    private void showLabel(AllLayerAdapter.ContentHolder mHolder, String label) {
        // Splits on the full-width comma "，", so "A，B" yields two chips. A null or empty label
        // only clears the chips.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!TextUtils.isEmpty(label)) {
            String labels[] = label.split("，");
            if (labels == null || labels.length <= 0)
                return;
            // Cleared before adding, because a recycled row would otherwise keep the chips from
            // its previous bean.
            mHolder.labelFlawLayout.removeAllViews();
            for (int i = 0; i < labels.length; i++) {
                View view = inflater.inflate(R.layout.item_label_hot, null);
                TextView textView = view.findViewById(R.id.text_view);
                textView.setText(labels[i]);
                mHolder.labelFlawLayout.addView(view);
            }
        } else {
            mHolder.labelFlawLayout.removeAllViews();
        }
    }




    /**
     * viewType is 1 for taps on ll_layout1 and 2 for taps on ll_layout2; position and bean
     * identify the row.
     */
    public interface OnItemClickListener {
        /**
         * 点击按钮监听
         *
         * @param view      点击的view
         * @param viewType  点击view的类型
         * @param position
         * @param lawyersBean
         */
        void onItemClick(View view, int viewType, int position, ChooseModel.DataBean.LawyersBean lawyersBean);
    }

    /**
     * Returns the held list itself, so changes made through it affect what the adapter shows after
     * the next refresh.
     */
    public List<ChooseModel.DataBean.LawyersBean> getData() {
        return list;
    }

    /**
     * A null argument is ignored. Otherwise the items are appended to the held list, which is the
     * list passed to the constructor, and the whole view is refreshed.
     */
    public void addData(List<ChooseModel.DataBean.LawyersBean> list) {
        if (list == null)
            return;
        this.list.addAll(list);
        notifyDataSetChanged();

    }


    /**
     * A null list shows no rows; otherwise there is exactly one row per entry.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
