/*
 * Binds voucher records into list rows whose look depends on status. Unused vouchers show a use
 * button and the expiry date on a colored background. Used and other vouchers hide the button and
 * show a status badge on a grey background. A DiffUtil callback registered at construction lets
 * the base adapter work out row updates when it is given a new list. Taps on the use and detail
 * views go to a listener set through setViewCheckListener, with a type code telling the two apart.
 */
package com.qm.fw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.bean.VoucherData

/**
 * 名称：卡券列表
 *
 */
class CardListAdapter : BaseQuickAdapter<VoucherData, BaseViewHolder>(R.layout.item_card_list) {

    /**
     * Both checks compare the same four fields, so a change in status, createTime or pastTime
     * makes DiffUtil treat the row as removed and re-inserted rather than updated in place.
     */
    private val mDiffCallback = object : DiffUtil.ItemCallback<VoucherData>() {
        override fun areItemsTheSame(oldItem: VoucherData, newItem: VoucherData): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.createTime == newItem.createTime &&
                    oldItem.pastTime == newItem.pastTime &&
                    oldItem.status == newItem.status
        }

        override fun areContentsTheSame(oldItem: VoucherData, newItem: VoucherData): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.createTime == newItem.createTime &&
                    oldItem.pastTime == newItem.pastTime &&
                    oldItem.status == newItem.status
        }
    }

    init {
        setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: VoucherData) {
        holder.setText(R.id.card_price_tv, item.price.toString())
        //优惠券状态，1为未使用（正常），2为已使用，其他为已过期
        when (item.status){
            //未使用
            1->{
                // Each branch sets both visibilities, the date text and the background, because a
                // recycled holder keeps whatever the previous row left there.
                holder.getView<TextView>(R.id.card_use_tv).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.card_status_iv).visibility = View.GONE
                // Shows the first ten characters of pastTime, so pastTime must be at least ten
                // characters long or substring throws.
                holder.setText(R.id.card_use_date_tv,"有效期至 ${item.pastTime.substring(0,10)}")
                holder.getView<ConstraintLayout>(R.id.card_layout).setBackgroundResource(R.drawable.bg_ebc877_5)
            }
            //已使用
            2->{
                holder.getView<TextView>(R.id.card_use_tv).visibility = View.GONE
                holder.getView<ImageView>(R.id.card_status_iv).visibility = View.VISIBLE
                holder.setImageResource(R.id.card_status_iv,R.mipmap.ic_card_ysy)
                holder.setText(R.id.card_use_date_tv,"有效期至 ${item.pastTime.substring(0,10)}")
                holder.getView<ConstraintLayout>(R.id.card_layout).setBackgroundResource(R.drawable.bg_cccccc_5)
            }
            //已过期
            else ->{
                holder.getView<TextView>(R.id.card_use_tv).visibility = View.GONE
                holder.getView<ImageView>(R.id.card_status_iv).visibility = View.VISIBLE
                holder.setImageResource(R.id.card_status_iv,R.mipmap.ic_card_ygq)
                holder.setText(R.id.card_use_date_tv,"已过期")
                holder.getView<ConstraintLayout>(R.id.card_layout).setBackgroundResource(R.drawable.bg_cccccc_5)
            }
        }

        //点击事件
        holder.getView<TextView>(R.id.card_use_tv).setOnClickListener {
            // The listener is read at click time, so one set after binding still gets the tap;
            // with no listener set the tap is ignored.
            listener?.onViewCheck(1,item)
        }
        holder.getView<TextView>(R.id.card_use_detail_tv).setOnClickListener {
            listener?.onViewCheck(2,item)
        }
    }

    private var listener: OnItemClickListener? = null

    fun setViewCheckListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        /**
         *点击事件
         * type:1使用，2详情
         */
        fun onViewCheck(type: Int, bean: VoucherData)
    }
}
