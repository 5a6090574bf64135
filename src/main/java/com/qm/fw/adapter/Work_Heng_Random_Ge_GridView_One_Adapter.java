/*
 * A ListView/GridView BaseAdapter that shows one card per recommended user: name, city, work
 * years, level, feedback rate, price, an avatar loaded with Glide and labels laid out in a
 * FlowLayout. loginStatus 1 or 2 decides which status and consult views are visible and the price
 * colour. Clicking a card or its consult button first stores the bean and its id in the
 * CacheBean.INSTANCE singleton, then calls the listener with code 1 or 2. Cells are recycled
 * through a tag-held view holder, so each bind overwrites only the views it touches.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nex3z.flowlayout.FlowLayout;
import com.qm.fw.R;
import com.qm.fw.model.RecomendModel;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.Utils;

import java.util.List;

public class Work_Heng_Random_Ge_GridView_One_Adapter extends android.widget.BaseAdapter {

    /**
     * The caller's list object itself; addData appends to it directly.
     */
    List<RecomendModel.DataBean.UsersBean> list;
    Context context;
    /**
     * Stays null until setViewCheckListener is called; until then both clicks do nothing.
     */
    private OnItemClickListener listener = null;

    public Work_Heng_Random_Ge_GridView_One_Adapter(List<RecomendModel.DataBean.UsersBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewViewHolder viewHolder;
        // Views are looked up once per inflated cell and kept in the tag, so a recycled cell skips
        // every findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_heng_random_ge_gridview_one_item, null);
            viewHolder = new GridViewViewHolder();
            viewHolder.iv_touxiang = (ImageView) convertView.findViewById(R.id.iv_touxiang);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.tv_state1 = (TextView) convertView.findViewById(R.id.tv_state1);
            viewHolder.tv_state3 = (TextView) convertView.findViewById(R.id.tv_state3);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
            viewHolder.tv_ping = (TextView) convertView.findViewById(R.id.tv_ping);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_go_zixun = (TextView) convertView.findViewById(R.id.tv_go_zixun);
            viewHolder.tv_go_zixun1 = (TextView) convertView.findViewById(R.id.tv_go_zixun1);
            viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            viewHolder.tv_star = (TextView) convertView.findViewById(R.id.tv_star);
            viewHolder.hot_lawyer_layout = convertView.findViewById(R.id.item_hot_lawyer_layout);
            viewHolder.flowLayout = convertView.findViewById(R.id.auto_next_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewViewHolder) convertView.getTag();
        }
        // Any exception while binding is logged and the cell is returned with whatever was bound
        // before the failure.
        try {
            int status = list.get(position).getLoginStatus();
            if (status == 1) {//在线
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                viewHolder.tv_state3.setVisibility(View.GONE);
                viewHolder.tv_go_zixun.setVisibility(View.VISIBLE);
                viewHolder.tv_go_zixun1.setVisibility(View.GONE);
                viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.yuandian));
            } else if (status == 2) {//离线
                viewHolder.tv_state.setVisibility(View.GONE);
                viewHolder.tv_state3.setVisibility(View.VISIBLE);
                viewHolder.tv_go_zixun.setVisibility(View.GONE);
                viewHolder.tv_go_zixun1.setVisibility(View.VISIBLE);
                viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.dia_color));
            } else {
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                viewHolder.tv_state3.setVisibility(View.GONE);
            }
            viewHolder.tv_name.setText(list.get(position).getName());
            // An empty city leaves the text view unchanged, so a recycled cell keeps the previous
            // user's city.
            if (!TextUtils.isEmpty(list.get(position).getCity())) {
                viewHolder.tv_city.setText("" + list.get(position).getCity());
            }
            viewHolder.tv_year.setText(list.get(position).getWorkYear() + "年");//执业年限
            viewHolder.tv_star.setText(list.get(position).getLevelName() + "律师");//律师证
            viewHolder.tv_ping.setText(list.get(position).getFeedback() + "%好评");//好评
            viewHolder.tv_price.setText(list.get(position).getConsultCost()+ "");
            showGoods(viewHolder, list.get(position).getLabels());
            // Listeners are replaced on every bind so that the captured position matches the row
            // this cell now shows.
            viewHolder.tv_go_zixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked again at click time, using the current list entry at
                    // that position.
                    if (list.get(position).getLoginStatus() == 2) {
                        Utils.showToast(null, "对方离线中");
                    } else {
                        if (null != listener) {
                            CacheBean.INSTANCE.setBean(list.get(position));
                            CacheBean.INSTANCE.setClientId_lvshi(list.get(position).getId() + "");
                            listener.onViewCheck(2, list.get(position));
                        }
                    }
                }
            });
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.user_bg_item);
            // The cover image is preferred; homeImg is loaded only when the cover is empty, and
            // user_bg_item shows if loading fails.
            if (TextUtils.isEmpty(list.get(position).getCover())) {
                Glide.with(context).load(list.get(position).getHomeImg())
                        .apply(requestOptions).into(viewHolder.iv_touxiang);
            } else {
                Glide.with(context).load(list.get(position).getCover())
                        .apply(requestOptions).into(viewHolder.iv_touxiang);
            }
            viewHolder.hot_lawyer_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        CacheBean.INSTANCE.setBean(list.get(position));
                        CacheBean.INSTANCE.setClientId_lvshi(list.get(position).getId() + "");
                        listener.onViewCheck(1, list.get(position));
                    }
                }
            });

        } catch (Exception e) {
            Log.e("tag", "getView: " + e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Splits labels on the full-width comma "，" and adds one item_label_hot view per part; for
     * example "A，B" gives two chips. Empty or null labels only clear the layout.
     */
    private void showGoods(GridViewViewHolder viewHolder, String labels) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if(!TextUtils.isEmpty(labels)){
            String[] label = labels.split("，");
            if(label!=null&&label.length>0){
                // Clears the chips left by a recycled cell before adding the new ones.
                viewHolder.flowLayout.removeAllViews();
                for (int i = 0; i < label.length; i++) {
                    View view = mInflater.inflate(R.layout.item_label_hot, null);
                    TextView textView = (TextView) view.findViewById(R.id.text_view);
                    textView.setText(label[i]);
                    viewHolder.flowLayout.addView(view);
                }
            }
        }else{
            viewHolder.flowLayout.removeAllViews();
        }
    }

    /**
     * Appends to the shared list and redraws; items already shown are not reloaded.
     */
    public void addData(List<RecomendModel.DataBean.UsersBean> addList) {
        list.addAll(addList);
        notifyDataSetChanged();
    }

    private static class GridViewViewHolder {
        ImageView iv_touxiang;
        TextView tv_state;
        TextView tv_state1;
        TextView tv_state3;
        TextView tv_name;
        TextView tv_year;
        TextView tv_ping;
        TextView tv_price;
        TextView tv_go_zixun;
        TextView tv_go_zixun1;
        TextView tv_city;
        TextView tv_star;
        LinearLayout hot_lawyer_layout;
        FlowLayout flowLayout;
    }

    /**
     * onViewCheck gets pos 1 for a click on the whole card and 2 for the consult button.
     */
    public interface OnItemClickListener {
        void onViewCheck(int pos, RecomendModel.DataBean.UsersBean usersBean);
    }

    public void setViewCheckListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
