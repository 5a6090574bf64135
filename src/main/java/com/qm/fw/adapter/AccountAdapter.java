/*
 * Drives a RecyclerView whose position 0 is a header for linking a new account and whose later
 * positions each show one linked account from list. The header's radio group sets type, and the
 * confirm button uses type to start one of two linking flows. weiBind uses
 * UMShareAPI.doOauthVerify. zhifubaoBind calls sign, passes the returned data to
 * MyALipayUtils.toAuthLogin, and hands the result to uganlian, which posts it to the alipay
 * endpoint. Each body row's unlink button goes to weiJiebind or zhifubaoJiebind. Every flow edits
 * list in place, updates the MMKV flags "bind_wechat" or "bind_zfb" and calls
 * notifyDataSetChanged. The context must be an Activity, because the flows cast it to one.
 */
package com.qm.fw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.HasBindModel;
import com.qm.fw.model.TestBean;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.ConvertUtils;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.MyALipayUtils;
import com.qm.fw.utils.T;
import com.qm.fw.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows for the body: adapter position p reads list.get(p - 1), so position 1 shows
     * list.get(0). The link and unlink callbacks add or remove entries directly in this list.
     */
    private List<TestBean.WeatherinfoBean> list;
    private Context context;
    /**
     * Selected header option, 1 or 2, which the confirm button reads. It starts at 1, matching the
     * setBounds(..., true) look that bindHeaderData applies first.
     */
    private int type = 1;
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_BODY = 2;
    private HasBindModel.DataBean hasBindMode;

    public HasBindModel.DataBean getHasBindMode() {
        return hasBindMode;
    }

    public void setHasBindMode(HasBindModel.DataBean hasBindMode) {
        this.hasBindMode = hasBindMode;

    }

    public AccountAdapter(List<TestBean.WeatherinfoBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns the header type only for position 0, so exactly one HeaderHolder
        // exists at the top.
        if (viewType == ITEM_TYPE_HEADER) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_header, parent, false);
            holder = new HeaderHolder(header);
        } else {
            View body = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_body, parent, false);
            holder = new BodyHolder(body);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            bindHeaderData(holder, position);
        } else {
            final BodyHolder bodyHolder = (BodyHolder) holder;
            //绑定Body里的数据
            if (list == null || list.size() == 0) {
                return;
            }
            Log.e("TAG", "onBindViewHolder: " + position);
            // Subtracts one to skip the header; for example, position 2 reads list.get(1).
            bodyHolder.card1.setImageResource(list.get(position - 1).getDraw());
            bodyHolder.tv_bank_card.setText(list.get(position - 1).getCity());
            // Entries added by weiBind and uganlian always carry flag true, so their unlink button
            // is shown.
            if (list.get(position -1).getFlag()) {
                bodyHolder.tv_jiebang.setVisibility(View.VISIBLE);
            } else {
                bodyHolder.tv_jiebang.setVisibility(View.GONE);
            }
            // Re-registered on every bind. The row's city text picks the unlink flow: exactly "微信"
            // goes to weiJiebind, and any other text goes to zhifubaoJiebind.
            bodyHolder.tv_jiebang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("微信".equals(list.get(position -1).getCity())) {
                        weiJiebind();//微信解绑
                    } else {
                        zhifubaoJiebind();
                    }

                }
            });

        }
    }

    /**
     * Calls the unbinding endpoint with the common header and an empty map. Only a msg of
     * "success" changes local state; any other msg is shown as a toast, and a network failure
     * shows a generic toast.
     */
    private void zhifubaoJiebind() {
        HashMap<String, String> map = new HashMap<>();
        Utils.INSTANCE.getHttp().unbinding(Utils.INSTANCE.getHeader(), map).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel baseModel) {
                L.e("解绑支付宝返回结果" + baseModel.getMsg());
                if ("success".equals(baseModel.getMsg())) {
                    try {
                        // Iterator.remove lets matching entries be dropped during traversal
                        // without a ConcurrentModificationException. Every entry whose city is
                        // "支付宝" is removed, not just the first.
                        Iterator<TestBean.WeatherinfoBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            TestBean.WeatherinfoBean student = iterator.next();
                            if (student.getCity().equals("支付宝")) {
                                iterator.remove();
                            }
                        }
                        // Clearing this flag makes the next bindHeaderData show button2 and the
                        // confirm button again.
                        MMKVTools.setBoolean("bind_zfb", false);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    L.e("解绑成功");
                } else {
                    L.e("解绑失败");
                    T.s(baseModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Utils.showToast(null, "网络错误！");
            }
        });
    }


    /**
     * Removes the platform authorization through UMShareAPI.deleteOauth. The list and the
     * "bind_wechat" flag change only in onComplete; error and cancel leave everything as it was.
     */
    private void weiJiebind() {

        UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                //解绑
                try {
                    Iterator<TestBean.WeatherinfoBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        TestBean.WeatherinfoBean student = iterator.next();
                        if (student.getCity().equals("微信")) {
                            iterator.remove();
                        }
                    }
                    MMKVTools.setBoolean("bind_wechat", false);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 绑定头部数据
     *
     * @param holder
     * @param position
     */

    private void bindHeaderData(RecyclerView.ViewHolder holder, int position) {
        // The confirm button's id comes from com.yz.common.R rather than this module's R.
        TextView tv_confirm = holder.itemView.findViewById(com.yz.common.R.id.tv_confirm);
        RadioGroup radioGroup = holder.itemView.findViewById(R.id.account_bind_rg);
        final RadioButton button1 = (RadioButton) radioGroup.findViewById(R.id.account_bind_rb1);
        final RadioButton button2 = (RadioButton) radioGroup.findViewById(R.id.account_bind_rb2);
        // Applies the flag-true drawable layout first, which matches type's initial value of 1.
        // The listener below swaps the right-hand drawables whenever the check changes.
        setBounds(button1, button2, true);
        // Keeps type in step with the checked radio, so the confirm button always acts on the
        // visible choice.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.account_bind_rb1) {
                    type = 1;
                    setBounds(button1, button2, true);
                } else if (checkedId == R.id.account_bind_rb2) {
                    type = 2;
                    setBounds(button1, button2, false);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    weiBind();
                } else if (type == 2) {
                    zhifubaoBind();
                }
            }
        });
        // Each option is hidden once its flag is set, and the confirm button is hidden only when
        // both flags are set. If button1 is hidden while type is still 1, confirm reaches weiBind,
        // which returns at once because its flag is set.
        if (MMKVTools.getBoolean("bind_wechat")) {
            button1.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.VISIBLE);
        }
        if (MMKVTools.getBoolean("bind_zfb")) {
            button2.setVisibility(View.GONE);

        } else {
            button2.setVisibility(View.VISIBLE);
        }
        if (MMKVTools.getBoolean("bind_wechat") && MMKVTools.getBoolean("bind_zfb")) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns early when "bind_wechat" is already set, so a repeated confirm starts no second
     * authorization. On success it appends a "微信" row with flag true, sets the flag and refreshes,
     * and the header rebind then hides button1.
     */
    private void weiBind() {

        if (MMKVTools.getBoolean("bind_wechat")) {
            return;
        }
        UMShareAPI.get(context).doOauthVerify((Activity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Logs the openid entry from the map that the authorization result delivers.
                Log.e("WXEntryActivity", "onComplete: " + map.get("openid"));
                list.add(new TestBean.WeatherinfoBean("微信", R.drawable.weixin, true));
                MMKVTools.setBoolean("bind_wechat", true);
                notifyDataSetChanged();

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * First step of linking the second kind of account. A "success" sign response supplies data
     * whose toString() is passed to MyALipayUtils.toAuthLogin, and the callback's result string
     * goes to uganlian. A non-success msg is ignored silently, and a network error shows a toast.
     */
    private void zhifubaoBind() {
        if (MMKVTools.getBoolean("bind_zfb")) {
            return;
        }
        Utils.INSTANCE.getHttp().sign(Utils.INSTANCE.getHeader()).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<BaseModel>() {


            @Override
            public void onNext(BaseModel baseModel) {
                if ("success".equals(baseModel.getMsg())) {
                    String content = baseModel.getData().toString();
                    new MyALipayUtils().toAuthLogin((Activity) context, content).setCallback(new MyALipayUtils.Callback() {
                        @Override
                        public void onResult(String result) {
                            uganlian(result);
                        }
                    });

                }
            }

            @Override
            public void onError(Throwable e) {
                Utils.showToast(null, "网络错误!");
            }
        });
    }


    /**
     * Sends the authorization result under the key "code" to the alipay endpoint. Only a "success"
     * msg sets "bind_zfb", shows a toast, appends a "支付宝" row with flag true and refreshes;
     * otherwise the server msg is toasted.
     */
    private void uganlian(String s) {
        L.e("和后台绑定支付宝开始 " + s);
        Map<String, String> map = new HashMap<>();
        map.put("code", s);
        Utils.INSTANCE.getHttp().alipay(Utils.INSTANCE.getHeader(), map).compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                L.e("绑定支付宝返回==" + model.getMsg());
                if ("success".equals(model.getMsg())) {
                    MMKVTools.setBoolean("bind_zfb", true);
                    T.s("绑定成功");
                    list.add(new TestBean.WeatherinfoBean("支付宝", R.drawable.zhifubao, true));
                    notifyDataSetChanged();

                } else {
                    T.s(model.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Utils.showToast(null, "网络错误！");
            }
        });
    }

    /**
     * setCompoundDrawables uses each drawable's own bounds, so every bound is set first. The sizes
     * go through ConvertUtils.dp2px with 28 by 23 for button1's left icon, 23 by 23 for button2's
     * left icon, and 17 by 17 for both right-hand marks. A true flag gives button1 dagou1 and
     * button2 dagou; false swaps them.
     */
    private void setBounds(RadioButton button1, RadioButton button2, boolean flag) {

        Drawable drawable1 = context.getResources().getDrawable(R.drawable.weixin);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.zhifubao);
        Drawable drawable3 = context.getResources().getDrawable(R.drawable.dagou);
        Drawable drawable4 = context.getResources().getDrawable(R.drawable.dagou1);
        int width1 = ConvertUtils.dp2px(context, 28);
        int width2 = ConvertUtils.dp2px(context, 23);
        int width3 = ConvertUtils.dp2px(context, 17);
        drawable1.setBounds(0, 0, width1, width2);
        drawable2.setBounds(0, 0, width2, width2);
        drawable3.setBounds(0, 0, width3, width3);
        drawable4.setBounds(0, 0, width3, width3);
        if (flag) {
            button1.setCompoundDrawables(drawable1, null, drawable4, null);
            button2.setCompoundDrawables(drawable2, null, drawable3, null);
        } else {
            button1.setCompoundDrawables(drawable1, null, drawable3, null);
            button2.setCompoundDrawables(drawable2, null, drawable4, null);
        }
    }

    /**
     * The extra one is the header; for example, two linked accounts give three rows. A null list
     * gives 0, so not even the header is shown.
     */
    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_BODY;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's image and two text views once, so each bind only sets their content.
     */
    static class BodyHolder extends RecyclerView.ViewHolder {
        ImageView card1;
        TextView tv_jiebang, tv_bank_card;

        public BodyHolder(View itemView) {
            super(itemView);
            card1 = (ImageView) itemView.findViewById(R.id.card1);
            tv_bank_card = (TextView) itemView.findViewById(R.id.tv_bank_card);
            tv_jiebang = (TextView) itemView.findViewById(R.id.tv_jiebang);
        }
    }
}
