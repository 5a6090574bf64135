/*
 * A RecyclerView adapter with at most two rows: row 0 shows certification details from a
 * CertifyInfoBean, and row 1 shows a consultation history list split into a top group and an
 * expandable bottom group. setData stores the bean, splits the list and refreshes; getItemCount
 * and getItemViewType derive the rows from whether mData is set. Binding the history row stores
 * its two containers and its toggle label in fields, and onClick and drawRight4MoreView later read
 * them, so the toggle works only after that row has been bound. The three link clicks on row 0
 * open detail screens and pass lvshiId under the "lvshi_id" extra.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qm.fw.R;
import com.qm.fw.bean.HistoryConsultDetailVo;
import com.qm.fw.model.CertifyInfoBean;
import com.qm.fw.ui.activity.ProveCertifyActivity;
import com.qm.fw.utils.L;
import com.qm.fw.utils.TimeUtil;

import java.util.ArrayList;

public class ViewPagerVideoAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {


    private Context mContext;
    private CertifyInfoBean mData;
    private int lvshiId;
    /**
     * The first four history entries, always shown; bottomList holds every entry after the fourth.
     */
    private ArrayList<HistoryConsultDetailVo> topList = new ArrayList<>();
    private ArrayList<HistoryConsultDetailVo> bottomList = new ArrayList<>();
    ;
    /**
     * Assigned each time the history row binds; null until then, and read by the expand/collapse
     * branch of onClick.
     */
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    private TextView tv_zhankai;

    /**
     * Clears both groups before refilling, so repeated calls replace the history rather than
     * append to it. For a list of six entries, indices 0 to 3 go to topList and 4 to 5 go to
     * bottomList. list must not be null.
     */
    public void setData(CertifyInfoBean data, ArrayList<HistoryConsultDetailVo> list) {
        mData = data;
        topList.clear();
        bottomList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (i < 4) {
                topList.add(list.get(i));
            } else {
                bottomList.add(list.get(i));
            }
        }
        // Besides redrawing, this grows getItemCount from 1 to 2 once data is non-null, which
        // makes the history row appear.
        notifyDataSetChanged();
    }

    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;

    /**
     * lvschiID is kept only to be passed as the "lvshi_id" extra when a certification link is
     * clicked.
     */
    public ViewPagerVideoAdapter(Context context, int lvschiID) {
        this.mContext = context;
        this.lvshiId = lvschiID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The certification row inflates viewpager_video_item1; every other type inflates
        // viewpager_video_item2.
        if (viewType == ITEM_TYPE_ONE) {
            return new ViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_video_item1, parent, false));
        } else {
            return new ViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_video_item2, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_ONE) {
            L.e("显示认证信息：" + mData);
            // Before setData, mData is null, so the first getter throws; the catch logs it and the
            // row keeps its layout text.
            try {
                holder.setText(R.id.tv_graduate, mData.getSchool() + "");//毕业院校
                holder.setText(R.id.tv_zhuanye, mData.getMajor() + "");//专业
                holder.setText(R.id.tv_education, mData.getEducationalBackground() + "");//学历
                holder.setText(R.id.tv_year, mData.getWorkYear() + "年");//执业年限
                holder.setText(R.id.tv_zige, mData.getLevelName() + "");//律师证
                holder.setText(R.id.tv_shiyue, mData.getOfficeName() + "");//执业事务所
            } catch (Exception e) {
                Log.e("TAG", "onBindViewHolder: " + e.getMessage());
                e.printStackTrace();
            }
            //查看证书信息，查看专业信息，查看律师证
            holder.setOnClickListener(R.id.tv_look_certificate, this::onClick);
            holder.setOnClickListener(R.id.tv_look_profession, this::onClick);
            holder.setOnClickListener(R.id.tv_look_prove, this::onClick);
        } else {
            bottomLayout = holder.getView(R.id.bottom_history_layout);
            topLayout = holder.getView(R.id.top_history_layout);
            tv_zhankai = holder.getView(R.id.tv_zhankai);
            holder.setOnClickListener(R.id.tv_zhankai, this::onClick);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (topList != null && topList.size() > 0) {
                // Clearing first keeps a rebind from stacking duplicate entries under the old
                // ones.
                topLayout.removeAllViews();
                for (int con = 0; con < topList.size(); con++) {
                    // Each entry is inflated with no parent and then added to topLayout below.
                    View view = inflater.inflate(R.layout.item_history_consult, null);
                    TextView name_tv = view.findViewById(R.id.name_tv);
                    TextView time_tv = view.findViewById(R.id.time_tv);
                    TextView date_tv = view.findViewById(R.id.date_tv);
                    // Only the first character of the name is shown, followed by "**". An empty
                    // or missing name shows only "**".
                    String topName = topList.get(con).getUname();
                    name_tv.setText((topName == null || topName.isEmpty() ? "" : topName.substring(0, 1)) + "**");
                    time_tv.setText(TimeUtil.getDatePoor(Long.valueOf(topList.get(con).getConsultLength())));
                    // Shows only the first ten characters of the consult date, so the date string
                    // must be at least ten characters long.
                    date_tv.setText(topList.get(con).getConsultDate().substring(0, 10));
                    topLayout.addView(view);
                }
            } else {
                topLayout.removeAllViews();
            }
            // Filled the same way as the top group; whether it is visible is controlled only by
            // the toggle in onClick.
            if (bottomList != null && bottomList.size() > 0) {
                bottomLayout.removeAllViews();
                for (int con = 0; con < bottomList.size(); con++) {
                    View view = inflater.inflate(R.layout.item_history_consult, null);
                    TextView name_tv = view.findViewById(R.id.name_tv);
                    TextView time_tv = view.findViewById(R.id.time_tv);
                    TextView date_tv = view.findViewById(R.id.date_tv);
                    String bottomName = bottomList.get(con).getUname();
                    name_tv.setText((bottomName == null || bottomName.isEmpty() ? "" : bottomName.substring(0, 1)) + "**");
                    time_tv.setText(TimeUtil.getDatePoor(Long.valueOf(bottomList.get(con).getConsultLength())));
                    date_tv.setText(bottomList.get(con).getConsultDate().substring(0, 10));
                    bottomLayout.addView(view);
                }
            } else {
                bottomLayout.removeAllViews();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row (certification only) until setData supplies a bean, then two.
        return mData == null ? 1 : 2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_certificate:
                ARouter.getInstance().build("/user/activity/EduCertifyActivity")
                        .withInt("lvshi_id", lvshiId)
                        .navigation();
                break;
            case R.id.tv_look_profession:
                ARouter.getInstance().build("/user/activity/ProfessionCertifyActivity")
                        .withInt("lvshi_id", lvshiId)
                        .navigation();
                break;
            case R.id.tv_look_prove:
                Intent iLvzhengxinxi = new Intent(mContext, ProveCertifyActivity.class);
                iLvzhengxinxi.putExtra("lvshi_id", lvshiId);
                mContext.startActivity(iLvzhengxinxi);
                break;
            case R.id.tv_zhankai:
                // The toggle's state lives in the label text itself: "展开" means the bottom group
                // is currently hidden, so this click shows it and switches the label to "收起".
                if (tv_zhankai.getText().toString().equals("展开")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    tv_zhankai.setText("收起");
                    drawRight4MoreView(R.drawable.jiantou_you);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    tv_zhankai.setText("展开");
                    drawRight4MoreView(R.drawable.jiantou_xia);
                }
                break;
        }
    }

    /**
     * 设置展开/收起按钮右侧的箭头图标
     *
     * @param resID 箭头图片资源
     */
    private void drawRight4MoreView(int resID) {
        // Decoding the resource fills options.outWidth and outHeight, the image's pixel size.
        // These become the drawable bounds, which setCompoundDrawables needs in order to draw the
        // arrow at all.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(mContext.getResources(), resID, options);
        Drawable leftDrawable4More = mContext.getResources().getDrawable(resID);
        leftDrawable4More.setBounds(0, 0, options.outWidth, options.outHeight);
        tv_zhankai.setCompoundDrawables(null, null, leftDrawable4More, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the certification row; any other position is the history row.
        if (position == 0) {
            return ITEM_TYPE_ONE;
        } else {
            return ITEM_TYPE_TWO;
        }
    }
}
