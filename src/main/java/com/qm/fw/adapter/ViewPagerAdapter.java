/*
 * Supplies a RecyclerView with up to two pages of fixed option grids. The first page holds ten
 * tappable options and the second holds another ten. The adapter registers itself as the single
 * click listener on all twenty views. onClick turns the tapped view's id into a fixed label string
 * and hands it to the SearchCallback. setData only stores weather items and refreshes the list;
 * its one visible effect here is that getItemCount goes from one page to two. setCallback has to
 * be called before the user taps an option, since every click goes straight to the callback.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.bean.Label;
import com.qm.fw.model.TestBean;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private List<Label> list;
    private SearchCallback callback;
    /**
     * View-type codes: position 0 gets type one and every later position gets type two, as decided
     * in getItemViewType.
     */
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    /**
     * Stays null until the first setData call; getItemCount relies on that null check to choose
     * between one and two pages.
     */
    private List<TestBean.WeatherinfoBean> mData;



    public ViewPagerAdapter(Context context, List<Label> list) {
        this.mContext = context;
        this.list = list;
    }


    /**
     * Reuses the same list after the first call by clearing it instead of reallocating it, then
     * copies only the non-null entries of the argument. A null or empty argument leaves mData
     * empty but non-null, which still switches getItemCount to two pages.
     */
    public void setData(List<TestBean.WeatherinfoBean> list) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TestBean.WeatherinfoBean chooseLabelBean = list.get(i);
                if (chooseLabelBean != null) {
                    mData.add(chooseLabelBean);
                }
            }
        }
        // A full refresh is used because the page count can change from one to two here.
        notifyDataSetChanged();
    }


    /**
     * Callback that onClick reports the chosen label to; it must be set before any option can be
     * tapped.
     */
    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type one (position 0) inflates the first option layout, and any other type falls through
        // to the second layout.
        if (viewType == ITEM_TYPE_ONE) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_view_pager, parent, false));

        } else {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_view_pager_two, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Listener wiring follows the holder's view type, so each holder only gets the ids paired
        // with the layout chosen for it in onCreateViewHolder.
        if (holder.getItemViewType() == ITEM_TYPE_ONE) {
            initListener(holder, position);
        } else {
            initListener1(holder, position);
        }

    }

    /**
     * Points the ten option views of the first page at this adapter. position is not used, because
     * each option's label is fixed by its view id rather than taken from data.
     */
    private void initListener(ViewHolder holder, final int position) {
        holder.setOnClickListener(R.id.option_text_view1, this);
        holder.setOnClickListener(R.id.option_text_view2, this);
        holder.setOnClickListener(R.id.option_text_view3, this);
        holder.setOnClickListener(R.id.option_text_view4, this);
        holder.setOnClickListener(R.id.option_text_view5, this);
        holder.setOnClickListener(R.id.option_text_view6, this);
        holder.setOnClickListener(R.id.option_text_view7, this);
        holder.setOnClickListener(R.id.option_text_view8, this);
        holder.setOnClickListener(R.id.option_text_view9, this);
        holder.setOnClickListener(R.id.option_text_view10, this);
    }

    /**
     * Same wiring for the second page's ten views, text_view11 through text_view20, which onClick
     * maps to their own fixed labels.
     */
    private void initListener1(ViewHolder holder, final int position) {
        holder.setOnClickListener(R.id.text_view11, this);
        holder.setOnClickListener(R.id.text_view12, this);
        holder.setOnClickListener(R.id.text_view13, this);
        holder.setOnClickListener(R.id.text_view14, this);
        holder.setOnClickListener(R.id.text_view15, this);
        holder.setOnClickListener(R.id.text_view16, this);
        holder.setOnClickListener(R.id.text_view17, this);
        holder.setOnClickListener(R.id.text_view18, this);
        holder.setOnClickListener(R.id.text_view19, this);
        holder.setOnClickListener(R.id.text_view20, this);

    }

    private void hideSomeView(ViewHolder holder) {
        switch (list.size()) {
            case 0:
                holder.setVisibly(R.id.ll_option_view1);
                holder.setVisibly(R.id.ll_option_view2);
                break;
            case 1:
                holder.setVisibly(R.id.ll_layout1);
                holder.setVisibly(R.id.ll_layout2);
                holder.setVisibly(R.id.ll_layout3);
                break;
            case 2:
                holder.setVisibly(R.id.ll_layout2);
                holder.setVisibly(R.id.ll_layout3);
                break;
            case 3:
                holder.setVisibly(R.id.ll_layout3);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Returns one page until setData has run at least once and two afterwards; the count does
        // not depend on how many items were passed.
        return null == mData ? 1 : 2;
    }

    @Override
    public void onClick(View view) {
        // Each of the twenty view ids maps to one fixed label string that is passed to the
        // callback. Ids outside these cases are ignored.
        switch (view.getId()) {
            case R.id.option_text_view1:
                callback.onDataChange("\u5a5a\u59fb\u5bb6\u5ead");
                break;
            case R.id.option_text_view2:
                callback.onDataChange("\u5408\u540c\u503a\u52a1");
                break;
            case R.id.option_text_view3:
                callback.onDataChange("\u533b\u7597\u7ea0\u7eb7");
                break;
            case R.id.option_text_view4:
                callback.onDataChange("\u9057\u4ea7\u7ee7\u627f");
                break;
            case R.id.option_text_view5:
                callback.onDataChange("\u5211\u4e8b\u8fdd\u6cd5");
                break;
            case R.id.option_text_view6:
                callback.onDataChange("\u4ea4\u901a\u4e8b\u6545");
                break;
            case R.id.option_text_view7:
                callback.onDataChange("\u6d88\u8d39\u7ef4\u6743");
                break;
            case R.id.option_text_view8:
                callback.onDataChange("\u571f\u5730\u623f\u4ea7");
                break;
            case R.id.option_text_view9:
                callback.onDataChange("\u77e5\u8bc6\u4ea7\u6743");
                break;
            case R.id.option_text_view10:
                callback.onDataChange("\u4eba\u8eab\u635f\u5bb3");
                break;
            case R.id.text_view11:
                callback.onDataChange("\u4fb5\u6743\u7ea0\u7eb7");
                break;
            case R.id.text_view12:
                callback.onDataChange("\u4fdd\u9669\u7406\u8d54");
                break;
            case R.id.text_view13:
                callback.onDataChange("\u52b3\u52a8\u4e89\u8bae");
                break;
            case R.id.text_view14:
                callback.onDataChange("\u884c\u653f\u7ea0\u7eb7");
                break;
            case R.id.text_view15:
                callback.onDataChange("\u4ef2\u88c1\u88c1\u51b3");
                break;
            case R.id.text_view16:
                callback.onDataChange("\u91d1\u878d\u8bc1\u5238");
                break;
            case R.id.text_view17:
                callback.onDataChange("\u516c\u53f8\u4f01\u4e1a");
                break;
            case R.id.text_view18:
                callback.onDataChange("\u6d89\u5916\u7ea0\u7eb7");
                break;
            case R.id.text_view19:
                callback.onDataChange("\u6d77\u4e8b\u5546\u4e8b");
                break;
            case R.id.text_view20:
                callback.onDataChange("\u5176\u4ed6\u7efc\u5408");
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is type one; because getItemCount is capped at two, position 1
        // is the only type-two page.
        return (position == 0) ? ITEM_TYPE_ONE : ITEM_TYPE_TWO;
    }


    /**
     * Receiver for the label chosen on either page, registered through setCallback.
     */
    public interface SearchCallback {
        void onDataChange(String label);
    }
}
