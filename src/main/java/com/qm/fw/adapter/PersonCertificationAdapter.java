/*
 * Lists certification entries, each showing an image, a text from getCity and an authentication
 * state, and sends a tap on the card to a screen chosen by the row's position and that state. The
 * state text is both the label on screen and the key for routing. The exact string "已认证" turns the
 * label to the state1 colour. From position 2 on, "已认证" and "认证中" each pick their own screen.
 * getState queries identityAuthResult and opens one of two identity screens, depending on the
 * returned message.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.TestBean;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.activity.CertifyResultOneActivity;
import com.qm.fw.ui.activity.IdentityActivity;
import com.qm.fw.ui.activity.IdentityOne24Activity;
import com.qm.fw.ui.activity.IdentityOneActivity;
import com.qm.fw.ui.activity.PracticeCertifyActivity;
import com.qm.fw.ui.activity.lvshi.CertifyResultActivity;
import com.qm.fw.ui.activity.lvshi.EduCertificationActivity;
import com.qm.fw.ui.activity.user.ProfessionActivity;
import com.qm.fw.utils.Utils;

import java.util.List;

public class PersonCertificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TestBean.WeatherinfoBean> list;
    private Context context;

    public PersonCertificationAdapter(List<TestBean.WeatherinfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //自定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_certification_item1, parent, false);
        //自动回调到holder构造
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // getDraw is used as a drawable resource id, so each item must carry a valid one.
        contentHolder.card1.setImageResource(list.get(position).getDraw());
        contentHolder.tv_date.setText(list.get(position).getCity());

        String authState= list.get(position).getAuthState();
        contentHolder.tv_state.setText(authState);
        // Only the exact string "已认证" gets the state1 colour, and any other value, including null,
        // gets state. Calling equals on the literal keeps a null authState from throwing.
        if ("已认证".equals(authState)){
            contentHolder.tv_state.setTextColor(context.getResources().getColor(R.color.state1));
        }else{
             contentHolder.tv_state.setTextColor(context.getResources().getColor(R.color.state));
        }

        // authState and position are captured at bind time, so the route follows the state shown
        // when the row was last bound.
        contentHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position==0) {
                    context.startActivity(new Intent(context, IdentityOneActivity.class));
                    context.startActivity(new Intent(context, IdentityActivity.class));
                }else if(position==1){
                    context.startActivity(new Intent(context, ProfessionActivity.class));
                }else if(position==2){
                    if ("已认证".equals(authState)){
                        context.startActivity(new Intent(context, CertifyResultActivity.class));
                    }else if ("认证中".equals(authState)){
                        context.startActivity(new Intent(context, IdentityOne24Activity.class));
                    } else {
                        context.startActivity(new Intent(context, EduCertificationActivity.class));
                    }
                }else{
                    if ("已认证".equals(authState)){
                    context.startActivity(new Intent(context, CertifyResultOneActivity.class));
                    }else if ("认证中".equals(authState)){
                        context.startActivity(new Intent(context, IdentityOne24Activity.class));
                    } else {
                        context.startActivity(new Intent(context, PracticeCertifyActivity.class));
                    }
                }
            }
        });

    }

    private void tiaozhuan(String statue) {
        switch (statue) {
            case "认证中":
                break;
            case "待提交":
                break;
            case "未通过":
                break;
            case "已认证":
                break;
        }
    }

    /**
     * Sends the auth header and delivers the result on the main thread through
     * CommonSchedulers.tomain. It starts IdentityOne24Activity only when the message equals the
     * exact in-review text, and IdentityOneActivity otherwise.
     */
    private void getState() {
        Utils.INSTANCE.getHttp().identityAuthResult(Utils.INSTANCE.getHeader())
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel response) {
                        Log.e("TAG","response-state: "+response.getMsg());
                        if ("正在审核，请稍后查询".equals(response.getMsg())) {
                            context.startActivity(new Intent(context, IdentityOne24Activity.class));
                        } else {
                            context.startActivity(new Intent(context, IdentityOneActivity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; no screen is opened.
                        Utils.showToast(null, "网络错误!");
                    }


                });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Caches the image, the two texts and the clickable card looked up from
     * layout_certification_item1.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        ImageView card1;
        TextView tv_date, tv_state;
        CardView card_view;

        public ContentHolder(View view) {
            super(view);
            card1 = (ImageView) view.findViewById(R.id.card1);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            card_view = (CardView) view.findViewById(R.id.card_view);

        }
    }
}
