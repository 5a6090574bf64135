/*
 * Shows a row of images whose picture depends on both the row position and the item's status, and
 * reports taps back to a listener. The owner supplies data through setList and a tap handler
 * through setMyOnclickListener. onBindViewHolder reads the list for each position, picks an image
 * resource and loads it through GlideUtils into the holder's single ImageView. The click callback
 * hands back the row position with the item's id and status, so the owner can act without keeping
 * its own copy of the list.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.fw.R;
import com.qm.fw.model.VouchersModel;
import com.qm.fw.utils.GlideUtils;

import java.util.List;

public class HongBaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VouchersModel.DataBean> list;

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the owner must refresh
     * the adapter after calling this.
     */
    public void setList(List<VouchersModel.DataBean> list) {
        this.list = list;
    }

    public HongBaoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //自定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_hongbao, parent, false);
        //自动回调到holder构造
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final VouchersModel.DataBean data = list.get(position);

        // Positions 0 to 4 each map status 0 to one image, statuses 1, 2 and 3 to a second, and
        // any other status to a third; for example position 2 with status 3 loads ic_hb_ylq_10.
        // Position 5 ignores status, and positions above 5 match no case and load nothing.
        switch (position) {
            case 0:
                if (data.getStatus() == 0) {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_wlq_3,myHolder.hongbaoIv);
                } else if (data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3){
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_ylq_3,myHolder.hongbaoIv);
                }else {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_yq_1,myHolder.hongbaoIv);
                }
                break;
            case 1:
                if (data.getStatus() == 0) {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_wlq_6,myHolder.hongbaoIv);
                }else if (data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3){
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_ylq_6,myHolder.hongbaoIv);
                }else {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_yq_5,myHolder.hongbaoIv);
                }
                break;
            case 2:
                if (data.getStatus() == 0) {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_wlq_10,myHolder.hongbaoIv);
                } else if (data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3){
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_ylq_10,myHolder.hongbaoIv);
                }else {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_yq_10,myHolder.hongbaoIv);
                }
                break;
            case 3:
                if (data.getStatus() == 0) {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_wlq_18,myHolder.hongbaoIv);
                }else if (data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3){
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_ylq_18,myHolder.hongbaoIv);
                }else {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_yq_20,myHolder.hongbaoIv);
                }
                break;
            case 4:
                if (data.getStatus() == 0) {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_wlq_50,myHolder.hongbaoIv);
                }else if (data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3){
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_ylq_50,myHolder.hongbaoIv);
                }else {
                    GlideUtils.getInstance().show(context,R.mipmap.ic_hb_yq_30,myHolder.hongbaoIv);
                }
                break;
            case 5:
                GlideUtils.getInstance().show(context,R.mipmap.ic_hb_yq_jqqd,myHolder.hongbaoIv);
                break;
        }
        // The listener is attached on every bind and captures this position and data item.
        // myOnclickListener is read only when the tap happens, so a listener set after binding
        // still gets clicks, and taps with no listener set are ignored.
        myHolder.hongbaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myOnclickListener != null) {
                        myOnclickListener.onClick(position,data.getId(),data.getStatus());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so the adapter can be attached to its RecyclerView
        // before setList is called.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    MyOnclickListener myOnclickListener;

    public void setMyOnclickListener(MyOnclickListener myOnclickListener) {
        this.myOnclickListener = myOnclickListener;
    }

    /**
     * Callback that receives the tapped position as num, together with the item's id and status.
     */
    public interface MyOnclickListener {
        public void onClick(int num,int id,int status);
    }

    /**
     * Caches the ImageView looked up once for each inflated item_hongbao view.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView hongbaoIv;

        public MyHolder(View view) {
            super(view);
            hongbaoIv = (ImageView) view.findViewById(R.id.hongbao_iv);

        }
    }
}
