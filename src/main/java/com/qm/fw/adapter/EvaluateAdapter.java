/*
 * Shows service evaluation comments in a RecyclerView, each with an avatar, name, content and
 * time. The comment button in each row calls the Callback set through setBack. addData appends
 * further pages to the list.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.R;
import com.qm.fw.model.LawInfoModel;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.List;

/**
 * 评论列表
 */
public class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, kept by reference; addData appends to it.
     */
    private List<LawInfoModel.DataBean.LawCommentExtBean> list;
    private Context context ;
    public EvaluateAdapter(List<LawInfoModel.DataBean.LawCommentExtBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Must be called before any row's comment button is tapped, because the click handler calls
     * back without a null check.
     */
    public void setBack(Callback back) {
        this.back = back;
    }
    public interface Callback{
        /**
         * Called when a row's comment button is tapped; it is not told which row was tapped.
         */
        void call();
    }
    private Callback back;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_service_evaluation,parent,false);
        return new BodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
        BodyHolder holder = (BodyHolder) holder1;
        try {
            // The touxiang drawable is shown when the avatar load fails.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.touxiang);
            Glide.with(context).load(list.get(position).getAvatars()).apply(requestOptions).into(holder.circleImageView);
            // Each text field is set only when Utils.checkNull does not flag it; otherwise the
            // view keeps the text it already has.
            if (!Utils.checkNull(list.get(position).getName())){
                holder.tv_name.setText(""+ list.get(position).getName());
            }
            if (!Utils.checkNull(list.get(position).getContent())){
                holder.tv_detail.setText(""+ list.get(position).getContent());
            }
            if (!Utils.checkNull(list.get(position).getTime())){
                holder.tv_date.setText(""+ list.get(position).getTime());
            }
        }catch (Exception e){
            Log.e("Exception", "onBindViewHolder: ");
            e.printStackTrace();
        }
        // Set outside the try block, so every row gets the listener even when binding fails.
        holder.tv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.call();
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (list == null){
            return 0;
        }
        Log.e("TAG", "getItemCount: "+ list.size() );
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per holder.
     */
    static class BodyHolder extends RecyclerView.ViewHolder{
        private CircleImageView circleImageView;
        private TextView tv_name;
        private TextView tv_detail;
        private TextView tv_date;
        private TextView tv_pinglun;
        private TextView tv_state;
        private FrameLayout frame1;
        public BodyHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.circle_img1);
            tv_pinglun = itemView.findViewById(R.id.tv_pinglun);
            frame1 = itemView.findViewById(R.id.frame1);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
    // 添加数据
    public void addData(List<LawInfoModel.DataBean.LawCommentExtBean> databeans){
        // A null page is ignored, with no refresh.
        if (databeans == null){
            return;
        }
        // Appends and then redraws all rows rather than only the added range.
        list.addAll(databeans);
        notifyDataSetChanged();
    }

}
