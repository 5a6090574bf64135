/*
 * Pages a list of published users four to a page in a RecyclerView, with at most three pages, so
 * up to the first twelve users can be shown. setData copies the list and refreshes it.
 * onBindViewHolder fills the page's four slots through bindOne from indices position*4 to
 * position*4+3, hides trailing slots that have no user, and attaches click handlers that compute
 * the same indices. A tap on a slot goes through startActivity, which throttles repeated taps with
 * ClickUtil and opens a detail route through ARouter with that user's id. All three view types
 * inflate the same layout and differ only in which list sizes trigger slot hiding.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qm.fw.R;
import com.qm.fw.model.RecomendModel;
import com.qm.fw.utils.ClickUtil;
import com.qm.fw.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter1 extends RecyclerView.Adapter<ViewHolder>
        implements View.OnClickListener {
    private Context mContext;

    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;

    /**
     * Created once here and only cleared and refilled by setData, so it is never null.
     */
    private List<RecomendModel.DataBean.PublishUsersBean> mData = new ArrayList<>();

    public ViewPagerAdapter1(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the caller's entries into the adapter's own list and refreshes every page, because
     * the page count from getItemCount may change with the new size.
     */
    public void setData(List<RecomendModel.DataBean.PublishUsersBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates layout_introduce_viewpager; the types exist so that binding can
        // apply a different hiding rule per page.
        if (viewType == ITEM_TYPE_ONE) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_introduce_viewpager, parent, false));

        } else if (viewType == ITEM_TYPE_TWO) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_introduce_viewpager, parent, false));
        } else {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_introduce_viewpager, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int type = holder.getItemViewType();
        // Read once per bind. Every hiding rule below compares against the total list length, not
        // against the page's own item count.
        final int size = mData.size();
        // Recycled holders may still carry slots hidden for a shorter page. All three trailing
        // slots are made visible again before the size rules below hide the ones without data.
        holder.getView(R.id.ll_layout1).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_layout2).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_layout3).setVisibility(View.VISIBLE);
        if (type == ITEM_TYPE_ONE) {
            bindOne(holder, position);
            // Slots ll_layout1 to ll_layout3 stand for indices position*4+1 to position*4+3. On
            // page 0 with size 3, only indices 0 to 2 exist, so ll_layout3 goes. Size 2 drops
            // layouts 2 and 3, and size 1 keeps only the first slot. Sizes of 4 or more leave all
            // four slots.
            if (size == 3) {
                holder.setVisibly(R.id.ll_layout3)
                        .setVisibly(View.GONE);
            } else if (size == 2) {
                holder.setVisibly(R.id.ll_layout3)
                        .setVisibly(View.GONE);
                holder.setVisibly(R.id.ll_layout2)
                        .setVisibly(View.GONE);
            } else if (size == 1) {
                holder.setVisibly(R.id.ll_layout3)
                        .setVisibly(View.GONE);
                holder.setVisibly(R.id.ll_layout2)
                        .setVisibly(View.GONE);
                holder.setVisibly(R.id.ll_layout1)
                        .setVisibly(View.GONE);
            }
        } else if (type == ITEM_TYPE_TWO) {
            bindOne(holder, position);
            // Page 1 covers indices 4 to 7. Size 7 leaves index 7 (ll_layout3) empty, size 6
            // leaves indices 6 and 7 empty, and size 5 keeps only index 4. Sizes of 8 or more fill
            // the page.
            if (size == 7) {
                holder.setVisibly(R.id.ll_layout3);
            } else if (size == 6) {
                holder.setVisibly(R.id.ll_layout3);
                holder.setVisibly(R.id.ll_layout2);
            } else if (size == 5) {
                holder.setVisibly(R.id.ll_layout3);
                holder.setVisibly(R.id.ll_layout2);
                holder.setVisibly(R.id.ll_layout1);
            }

        } else {
            bindOne(holder, position);
            // Page 2 covers indices 8 to 11. Size 11 empties ll_layout3, size 10 also empties
            // ll_layout2, and size 9 keeps only the first slot.
            if (size == 11) {
                holder.setVisibly(R.id.ll_layout3);
            } else if (size == 10) {
                holder.setVisibly(R.id.ll_layout3);
                holder.setVisibly(R.id.ll_layout2);
            } else if (size == 9) {
                holder.setVisibly(R.id.ll_layout3);
                holder.setVisibly(R.id.ll_layout2);
                holder.setVisibly(R.id.ll_layout1);
            }
        }
        // The first slot's view is addressed by a raw numeric id; its tap opens the user at index
        // position*4. Each handler catches exceptions, such as an index past the list end, and
        // only prints them, so such a tap does nothing further.
        holder.setOnClickListener(2131231331, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position1 = position * 4;
                    startActivity(mData.get(position1).getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.setOnClickListener(R.id.ll_layout1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Second slot of the page; on page 1, for example, this gives 1*4+1 = 5.
                    int position2 = position * 4 + 1;
                    Log.e("TAG", "onClick: " + position2);
                    startActivity(mData.get(position2).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        holder.setOnClickListener(R.id.ll_layout2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position3 = position * 4 + 2;
                    startActivity(mData.get(position3).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.setOnClickListener(R.id.ll_layout3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position4 = position * 4 + 3;
                    startActivity(mData.get(position4).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Drops the tap when ClickUtil reports a repeat that is too quick. Otherwise it navigates to
     * the route with the user's id passed as the int extra named position, which holds an id, not
     * a list index.
     */
    private void startActivity(int id) {
        if (!ClickUtil.isNotFastClick()) return;
        ARouter.getInstance()
                .build("/user/activity/LvShiDetailsActivity")
                .withInt("position", id)
                .navigation();
    }


    /**
     * Fills up to four slots from consecutive list entries, each guarded by its own index check,
     * so a partial last page binds only the entries that exist. For example, size 6 on page 1
     * binds indices 4 and 5 into the first two slots. An exception while binding is printed and
     * skips the remaining slots of that page.
     */
    private void bindOne(ViewHolder holder, int position) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        try {
            if (position * 4 < mData.size()) {
                int i = position * 4;
                holder.setText(R.id.tv_name, mData.get(i).getName());
                // The price line is a fixed prefix, the consult cost and a fixed suffix. The city
                // line is the city, a space, the work year and a fixed suffix.
                holder.setText(R.id.tv_price, "\uffe5"+mData.get(i).getConsultCost() + "/\u5206\u949f");
                holder.setText(R.id.tv_city, mData.get(i).getCity() + " " + mData.get(i).getWorkYear() + "\u5e74");
                // Only the first slot prefers the cover image, falling back to the home image when
                // the cover is empty; the other three slots always use the home image.
                if (TextUtils.isEmpty(mData.get(i).getCover())) {
                    holder.setImageUrl(R.id.iv_touxiang, mData.get(i).getHomeImg());
                } else {
                    holder.setImageUrl(R.id.iv_touxiang, mData.get(i).getCover());
                }
                setLabels(holder, R.id.tv_label, i);
            }
            if (position * 4 + 1 < mData.size()) {
                int i = position * 4 + 1;
                holder.setText(R.id.tv_name1, mData.get(i).getName());
                holder.setText(R.id.tv_price1, "\uffe5"+mData.get(i).getConsultCost() + "/\u5206\u949f");
                holder.setText(R.id.tv_city1, mData.get(i).getCity() + " " + mData.get(i).getWorkYear() + "\u5e74");
                holder.setImageUrl(R.id.iv_touxiang1, mData.get(i).getHomeImg());
                setLabels(holder, R.id.tv_label1, i);
            }
            if (position * 4 + 2 < mData.size()) {
                int i = position * 4 + 2;
                holder.setText(R.id.tv_name2, mData.get(i).getName());
                holder.setText(R.id.tv_price2, "\uffe5"+mData.get(i).getConsultCost() + "/\u5206\u949f");
                holder.setText(R.id.tv_city2, mData.get(i).getCity() + " " + mData.get(i).getWorkYear() + "\u5e74");
                holder.setImageUrl(R.id.iv_touxiang2, mData.get(i).getHomeImg());
                setLabels(holder, R.id.tv_label2, i);
            }
            if (position * 4 + 3 < mData.size()) {
                int i = position * 4 + 3;
                holder.setText(R.id.tv_name3, mData.get(i).getName());
                holder.setText(R.id.tv_price3, "\uffe5"+mData.get(i).getConsultCost() + "/\u5206\u949f");
                holder.setText(R.id.tv_city3, mData.get(i).getCity() + " " + mData.get(i).getWorkYear() + "\u5e74");
                holder.setImageUrl(R.id.iv_touxiang3, mData.get(i).getHomeImg());
                setLabels(holder, R.id.tv_label3, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the first part of the labels string after splitting it on a fixed separator
     * character. An empty or null labels value leaves the text view unchanged.
     */
    private void setLabels(ViewHolder holder, int textViewId, int i) {
        String labels = mData.get(i).getLabels();
        if (!TextUtils.isEmpty(labels)) {
            String[] split = labels.split("\uff0c");
            holder.setText(textViewId, "" + split[0]);
        }
    }

    /**
     * Maps the list size to a page count of four slots each: 0–4 gives 1 page, 5–8 gives 2, and
     * 9–12 gives 3. With 13 or more items it shows three pages with the first twelve, and an
     * empty list still shows one blank page.
     */
    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else if (mData.size() < 5) {
            return 1;
        } else if (mData.size() < 9) {
            return 2;
        }
        else if(mData.size() < 13){
            return 3;
        }

        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        L.e("position="+position);
        // The type follows the page index: page 0 is type one, page 1 is type two, and page 2, the
        // last page getItemCount allows, is type three.
        if (position == 0) {
            return ITEM_TYPE_ONE;
        } else if (position == 1) {
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_THREE;
        }
    }

    @Override
    public void onClick(View view) {
       
    }
}
