/*
 * Shows free or legal-aid consultation lawyers, one row each, with avatar, city, name, years and
 * level, approval rate, consultation count, price, status text and tags. A tap on the row body
 * reports type 1 to the OnItemClickListener. The consult button reports type 2, except while the
 * lawyer's status is 2. replaceData and addData change the caller's own list in place and then
 * refresh every row.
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

import com.nex3z.flowlayout.FlowLayout;
import com.qm.fw.R;
import com.qm.fw.model.FreeModel;
import com.qm.fw.utils.GlideUtils;
import com.qm.fw.utils.L;
import com.qm.fw.utils.Utils;

import java.util.List;

public class FreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FreeModel.DataBean> list;

    //条目的事件监听
    private OnItemClickListener mOnItemClickListener = null;

    //一个条目的item点击接口
    public interface OnItemClickListener {

        /**
         * type 1 comes from layout_item and type 2 from tv_go_zixun. position is the position
         * captured at bind time.
         */
        void onItemClick(View view, int type, int position, FreeModel.DataBean dataBean);
    }

    private Context context;

    /**
     * The list is kept by reference, so replaceData and addData change the caller's object.
     */
    public FreeAdapter(List<FreeModel.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Clears the list, then copies the new rows into it. Passing the adapter's own list, for
     * example from getData, empties it before the copy, so nothing remains. A null argument is not
     * checked.
     */
    public void replaceData(List<FreeModel.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * 条目点击事件
     */
    public void setOnViewItemClickListener(final OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.fastzx_item1, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        final FreeModel.DataBean bean = list.get(position);
        // Logs the whole bean for every bind.
        L.e("法律援助/免费咨询 数据：" + bean.toString());
        try {
            // A null or empty city shows as blank text.
            String cityStr = TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity() + "";
            contentHolder.tv_city.setText(cityStr);
            // Appending "" turns a null name into the text "null".
            contentHolder.tv_name.setText(bean.getName() + "");
            // An empty cover falls back to homeImg, with the default lawyer head used as the
            // fallback image.
            if(TextUtils.isEmpty(bean.getCover())){
                L.e("显示homeImg");
                GlideUtils.getInstance().show(context, bean.getHomeImg(), R.mipmap.ic_default_lvshi_head, contentHolder.iv_touxiang);
            }else{
                L.e("显示getCover");
                GlideUtils.getInstance().show(context, bean.getCover(), R.mipmap.ic_default_lvshi_head, contentHolder.iv_touxiang);
            }
            // Zero years always shows "0年 一星" whatever the level name is. For example, 5 years and
            // level "三星" gives "5年 三星".
            if (bean.getWorkYear() == 0) {
                contentHolder.tv_zhicheng.setText("0年" + " " + "一星");
            } else {
                contentHolder.tv_zhicheng.setText(bean.getWorkYear() + "年" + " " + bean.getLevelName());
            }
            // A feedback value of 98 becomes "98%好评率", and 120 consulting users become "120人已咨询".
            contentHolder.tv_haoping.setText(bean.getFeedback() + "%" + "好评率");
            contentHolder.tv_zixun.setText(bean.getConsultingUsers() + "人已咨询");
            contentHolder.tv_price.setText("￥"+ bean.getConsultCost() + "/分钟");
            // Status 2 reads "忙碌"; statuses 1 and all others read "可咨询".
            int loginStatus = bean.getLoginStatus();
            if(loginStatus == 1){
                contentHolder.tv_state.setText("可咨询");
            }else if (loginStatus == 2) {
                contentHolder.tv_state.setText("忙碌");
            } else {
                contentHolder.tv_state.setText("可咨询");
            }

            Log.e("tag", "label: " + bean.getLabels());
            showGoods(contentHolder, bean);
        } catch (Exception e) {
            Log.e("tag", "onBindViewHolder: " + e.getMessage());
            e.printStackTrace();
        }
        contentHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, 1, position, bean);
                }
            }
        });
        contentHolder.tv_go_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 answers with an offline toast instead of calling the listener.
                if(bean.getLoginStatus() == 2){
                    Utils.showToast(null,"对方离线中");
                }else{
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, 2, position, bean);
                    }
                }
            }
        });
    }

    /**
     * Replaces the tag views in auto_next_layout with one item_label view per label. Labels are
     * split on the full-width comma "，", and old tags are cleared first because holders are
     * reused.
     */
    private void showGoods(ContentHolder holder, FreeModel.DataBean bean) {
        LayoutInflater from = LayoutInflater.from(context);
        if (!TextUtils.isEmpty(bean.getLabels())) {
            String[] labeles = bean.getLabels().split("，");
            if (labeles != null && labeles.length > 0) {
                holder.auto_next_layout.removeAllViews();
                for (int i = 0; i < labeles.length; i++) {
                    View viewTag = from.inflate(R.layout.item_label, null);
                    TextView textView = viewTag.findViewById(R.id.text_view);
                    textView.setText(labeles[i]);
                    holder.auto_next_layout.addView(viewTag);
                }
            }
        } else {
            holder.auto_next_layout.removeAllViews();
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView tv_city;
        TextView tv_name;
        TextView tv_label1;
        TextView tv_label2;
        TextView tv_label3;
        TextView tv_haoping;
        TextView tv_zixun;
        TextView tv_price;
        TextView tv_state;
        TextView tv_zhicheng;
        LinearLayout layout_item;
        ImageView iv_touxiang;
        TextView tv_go_zixun;
        FlowLayout auto_next_layout;

        public ContentHolder(View view) {
            super(view);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_label1 = (TextView) view.findViewById(R.id.tv_label1);
            tv_label2 = (TextView) view.findViewById(R.id.tv_label2);
            tv_label3 = (TextView) view.findViewById(R.id.tv_label3);
            tv_haoping = (TextView) view.findViewById(R.id.tv_haoping);
            tv_zixun = view.findViewById(R.id.tv_zixun);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_zhicheng = (TextView) view.findViewById(R.id.tv_zhicheng);
            iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
            tv_go_zixun = (TextView) view.findViewById(R.id.tv_go_zixun);
            layout_item = view.findViewById(R.id.layout_item);
            auto_next_layout = view.findViewById(R.id.auto_next_layout);

        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FreeModel.DataBean> getData() {
        return list;
    }

    /**
     * A null page is ignored. Otherwise its rows are appended and the whole list refreshes.
     */
    public void addData(List<FreeModel.DataBean> data) {
        if (data != null) {
            this.list.addAll(data);
            notifyDataSetChanged();
        }

    }
}
