/*
 * Shows a list of lawyers, one row each, with avatar, city, name, years in practice, level, star
 * rating, online state, price per minute and tags, plus a follow button. Taps on the row body or
 * the consult area go to the registered OnItemClickListener, and the consult tap is held back
 * while the lawyer is offline. The follow button calls guanzhu, which sends the request to the
 * server, flips the row's flag, redraws that row and announces the change on RxBus. change_sex
 * opens a bottom sheet that routes to a chat screen or a video call.
 */
package com.qm.fw.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nex3z.flowlayout.FlowLayout;
import com.qm.fw.R;
import com.qm.fw.model.AttentionModel;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.emotion.DisplayUtils;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.Constant;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FastaxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private List<AttentionModel.DataBean> list;

    //条目的事件监听
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {

        /**
         * type is 1 for a tap on the row body (ll_layout1) and 2 for the consult area
         * (ll_layout2). position is the adapter position when the row was bound.
         */
        void onItemClick(View view, int type, int position, AttentionModel.DataBean dataBean);
    }

    private Context context;

    /**
     * Both references are kept as given, so the adapter works on the caller's own list object. The
     * context inflates rows and loads images, and change_sex casts it to Activity.
     */
    public FastaxAdapter(List<AttentionModel.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 条目点击事件
     */
    public void setOnViewItemClickListener(final OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the RecyclerView as parent but not attached, because
        // RecyclerView attaches it itself. viewType is ignored, so every row uses the same layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.all_layer_item, parent, false);
        return new ContentHolder(view);
    }

    /**
     * Strips braces, double quotes and spaces, splits the rest on commas, takes the third field
     * and returns the part after its first colon. For example {"a":"x", "b":"y", "c":"z"} becomes
     * a:x,b:y,c:z, and then c:z gives z. A value that holds its own comma or colon shifts these
     * splits.
     */
    public String getJsonStr(String address) {
        try {
            return address.replace("{", "")
                    .replace("}", "")
                    .replace("\"", "")
                    .replace(" ", "")
                    .split(",")[2].split(":")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the text is null, has fewer than three comma fields, or its third field has
        // no colon, because each of these throws inside the try.
        return "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentHolder contentHolder = (ContentHolder) holder;
        final AttentionModel.DataBean bean = list.get(position);
        // Every display step is inside this try, so a bad field logs the error and skips the rest
        // of the binding, including the follow button's listener. The two row listeners below are
        // set in any case.
        try {

            getJsonStr(bean.getAddress());
            contentHolder.tv_city.setText(bean.getCity());
            contentHolder.tv_name.setText(bean.getName());
            RequestOptions error = new RequestOptions().error(R.mipmap.ic_default_lvshi_head);
            // An empty cover falls back to homeImg. If the image fails to load, the default lawyer
            // head is shown instead.
            if (TextUtils.isEmpty(bean.getCover())) {
                Glide.with(context).load(bean.getHomeImg()).apply(error).into(contentHolder.iv_touxiang);
            } else {
                Glide.with(context).load(bean.getCover()).apply(error).into(contentHolder.iv_touxiang);
            }
            Log.e("TAG", "onBindViewHolder: " + bean.getWorkYear());
            // An empty or null work year is shown as zero years, "执业0年". A value of "3" gives
            // "执业3年".
            if (TextUtils.isEmpty(bean.getWorkYear())) {
                contentHolder.tv_zhicheng.setText("执业0年");
            } else {
                contentHolder.tv_zhicheng.setText("执业" + bean.getWorkYear() + "年");
            }
            contentHolder.tv_star.setText(bean.getLevelName() + "律师");
            // Status 1 shows tv_state and sets the price and tip colours for that state. Status 2
            // shows tv_state1 with both texts in dia_color.
            int loginStatus = bean.getLoginStatus();
            if(loginStatus == 1){
                contentHolder.tv_state.setVisibility(View.VISIBLE);
                contentHolder.tv_state1.setVisibility(View.GONE);
                contentHolder.tv_price.setTextColor(context.getResources().getColor(R.color.yuandian));
                contentHolder.tv_ttip.setTextColor(context.getResources().getColor(R.color.ffffff));
            }else if (loginStatus == 2) {
                contentHolder.tv_state.setVisibility(View.GONE);
                contentHolder.tv_state1.setVisibility(View.VISIBLE);
                contentHolder.tv_price.setTextColor(context.getResources().getColor(R.color.dia_color));
                contentHolder.tv_ttip.setTextColor(context.getResources().getColor(R.color.dia_color));
            } else {
                contentHolder.tv_state.setVisibility(View.GONE);
                contentHolder.tv_state1.setVisibility(View.VISIBLE);
            }
            // A consult cost of 2 is shown as "￥2/分钟".
            contentHolder.tv_price.setText("￥" + bean.getConsultCost() + "/分钟");
            // The rating is set only when the bean has a level name. setIsIndicator makes the bar
            // display-only, so the user cannot change it.
            if (!TextUtils.isEmpty(bean.getLevelName())) {
                bean.getStar();
                contentHolder.mrb_star.setRating(bean.getStar());
                contentHolder.mrb_star.setIsIndicator(true);
            }
            showLabel(contentHolder, bean.getLabels());

            //点击关注时，局部更新，更改状态
            final boolean hasAttention = bean.isHasAttention();
            // The button is made visible on every bind because a holder is reused across rows.
            contentHolder.cancel_attention.setVisibility(View.VISIBLE);
            // A followed lawyer (true, as the server and UserVideoAdapter read it) shows the
            // "unfollow" label and any other shows "follow".
            if (hasAttention) {
                contentHolder.cancel_attention.setTextColor(context.getResources().getColor(R.color.state_bar));
                contentHolder.cancel_attention.setText("取消关注");
            } else {
                contentHolder.cancel_attention.setTextColor(context.getResources().getColor(R.color.ffffff));
                contentHolder.cancel_attention.setText("关注");
            }
            // The listener is rebuilt on each bind so it holds this row's bean. When LoginFirst()
            // returns true the tap ends there; otherwise guanzhu sends the request.
            contentHolder.cancel_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.INSTANCE.LoginFirst()) {
                        return;
                    } else {
                        guanzhu(bean);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("tag", "oError: " + e.getMessage());
            e.printStackTrace();
        }
        // This is set outside the try, so the row stays clickable even when binding a field
        // failed. position and bean are the values captured at this bind.
        contentHolder.ll_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, 1, position, bean);
                }
            }
        });
        contentHolder.ll_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 stops the consult action with a toast and the listener is not told. Any
                // other status passes type 2 on.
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
     * Sends a follow or unfollow request for the row's lawyer. The type comes from the row's own
     * flag: a followed lawyer is sent "2" (unfollow) and any other "1" (follow). On success the
     * flag flips and the row is rebound, so the label follows the bean.
     */
    private void guanzhu(final AttentionModel.DataBean bean) {
        // The id is captured before the request so the success handler can record which lawyer
        // changed.
        final int currId = bean.getId();
        // Account fields and the target id go in one map and the follow direction in a second,
        // matching the two arguments attention() takes.
        final Map<String, String> map1 = new HashMap<>();
        map1.put("uid", "" + MMKVTools.getUID());
        map1.put("token", MMKVTools.getToken());
        map1.put("attentionUserId", currId + "");
        Map<String, String> type = new HashMap<>();
        final String typeStr = bean.isHasAttention() ? "2" : "1";
        type.put("type", typeStr);
        Utils.INSTANCE.getHttp().attention(map1, type)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // The UI changes only when the message is exactly "success". Any other
                        // message leaves the label as it was, with no toast.
                        if ("success".equals(model.getMsg())) {
                            // The flag is flipped before notifyItemChanged so the rebind draws the
                            // new label. indexOf finds the bean's current row, not the position it
                            // had when it was bound.
                            bean.setHasAttention(!bean.isHasAttention());
                            notifyItemChanged(list.indexOf(bean));
                            // typeStr was fixed before the request, so the toast reports the
                            // direction that was sent, not the flag just flipped.
                            if ("1".equals(typeStr)) {
                                Utils.showToast(null, "关注成功");
                            } else {
                                Utils.showToast(null, "取消关注成功");
                            }
                            // The changed id is stored in the shared Constant field, and a true
                            // event is posted on the "send_focus" tag for other subscribers.
                            Constant.guanzhuLawyerId = currId;
                            RxBus.getDefault().post(true, "send_focus");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "关注失败");
                    }
                });


    }

    /**
     * Maps a Chinese star name to its count, from 一星 to 七星, so "三星" gives 3 and any other text
     * gives 0. A null argument throws, because switch on a String dereferences it.
     */
    private int getStars(String starre) {
        int star = 0;
        switch (starre) {
            case "一星":
                star = 1;
                break;
            case "二星":
                star = 2;
                break;
            case "三星":
                star = 3;
                break;
            case "四星":
                star = 4;
                break;
            case "五星":
                star = 5;
                break;
            case "六星":
                star = 6;
                break;
            case "七星":
                star = 7;
                break;
            default:
                break;
        }
        return star;
    }

    /**
     * Builds a bottom sheet from select_dialog with two choices. sixin opens the chat screen and
     * shipin starts a video call, each passing the lawyer's id or name and head image.
     */
    public void change_sex(final String name, final String lvshiId, final String image) {
        final View vDialog = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        final TextView sixin = (TextView) vDialog.findViewById(R.id.sixin);
        final TextView shipin = (TextView) vDialog.findViewById(R.id.shipin);
        final Dialog dialog = new AlertDialog.Builder(context).setView(vDialog).create();
        dialog.show();
        // The window is adjusted after show(), when getWindow() has a window to configure.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // This needs the adapter's context to be an Activity; any other Context fails this cast.
        int screenWidthPixels = DisplayUtils.getScreenWidthPixels((Activity) context);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full screen width, bottom gravity and zero decor padding together make the sheet span
        // the bottom edge to edge.
        lp.width = screenWidthPixels;
        window.setAttributes(lp);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        decorView.setBackgroundResource(R.color.bg_edittext_color);
        sixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lawyer's firm is sent as an empty string, and the dialog closes after
                // navigation.
                ARouter.getInstance().build("/app/activity/Chatp2pActivity")
                        .withString("lvshi_id", lvshiId)
                        .withString("lvshi_name", name)
                        .withString("lvshi_head", image)
                        .withString("lvshi_lvsuo", "")
                        .navigation();
                dialog.dismiss();
            }
        });
        shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // An empty room id stops here with a toast asking the user to log in again or
                    // restart, and the dialog stays open.
                    String roomId = CacheBean.INSTANCE.getRoomId();
                    if (TextUtils.isEmpty(roomId)) {
                        Utils.showToast(null, "重新登录或重启应用");
                        return;
                    }
                    // The video request is sent first. Then the call screen opens with the same
                    // room id and the current user's id.
                    Utils.INSTANCE.sendVideo(roomId);//调视频接口
                    ARouter.getInstance().build("/app/activity/RTCActivity")
                            .withString("room_id", roomId)
                            .withString("user_id", "" + MMKVTools.getUID())
                            .withString("lvshi_name", name)
                            .withString("lvshi_head", image)
                            .withString("lvshi_lvsuo", "")
                            .navigation();
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }


    /**
     * Rebuilds the tag views in the row's FlowLayout from the label string, one inflated
     * item_label_hot view per label.
     */
    private void showLabel(ContentHolder holder, String labelString) {
        LayoutInflater from = LayoutInflater.from(context);
        if (!TextUtils.isEmpty(labelString)) {
            // Labels are split on the full-width comma "，", so an ASCII comma stays inside a
            // single label. For example "婚姻，继承" gives two tags.
            String[] labeles1 = labelString.split("，");
            if (labeles1 != null && labeles1.length > 0) {
                // Old tags are removed first because the holder may still carry a previous row's
                // labels.
                holder.labelFlawLayout.removeAllViews();
                for (int i = 0; i < labeles1.length; i++) {
                    View viewTag = from.inflate(R.layout.item_label_hot, null);
                    TextView textView = viewTag.findViewById(R.id.text_view);
                    textView.setText(labeles1[i]);
                    holder.labelFlawLayout.addView(viewTag);
                }
            }
        } else {
            // An empty label string still clears tags left from the holder's earlier row.
            holder.labelFlawLayout.removeAllViews();
        }

    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView tv_city;
        TextView tv_name;
        TextView tv_label1;
        TextView tv_label2;
        TextView tv_label3;
        TextView tv_price;
        TextView tv_state;
        TextView tv_ttip;
        TextView tv_state1;
        TextView tv_zhicheng;
        LinearLayout ll_layout1;
        LinearLayout ll_layout2;
        ImageView iv_touxiang;
        TextView tv_star;
        MaterialRatingBar mrb_star;
        TextView cancel_attention;
        FlowLayout labelFlawLayout;

        public ContentHolder(View view) {
            super(view);
            mrb_star = (MaterialRatingBar) view.findViewById(R.id.star);
            tv_ttip = (TextView) view.findViewById(R.id.tv_ttip);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_label1 = (TextView) view.findViewById(R.id.tv_label1);
            tv_label2 = (TextView) view.findViewById(R.id.tv_label2);
            tv_label3 = (TextView) view.findViewById(R.id.tv_label3);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_state1 = (TextView) view.findViewById(R.id.tv_state1);
            tv_zhicheng = (TextView) view.findViewById(R.id.tv_zhicheng);
            ll_layout1 = (LinearLayout) view.findViewById(R.id.ll_layout1);
            ll_layout2 = (LinearLayout) view.findViewById(R.id.ll_layout2);
            iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
            tv_star = (TextView) view.findViewById(R.id.tv_star);
            cancel_attention = (TextView) view.findViewById(R.id.cancel_attention);
            labelFlawLayout = view.findViewById(R.id.label_flowlayout);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes appear on the next refresh.
     */
    public List<AttentionModel.DataBean> getData() {
        return list;
    }

    /**
     * A null page is ignored. Otherwise its rows are appended and the whole list refreshes, so 10
     * rows plus 10 gives 20.
     */
    public void addData(List<AttentionModel.DataBean> data) {
        if (data == null) return;
        this.list.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }


}
