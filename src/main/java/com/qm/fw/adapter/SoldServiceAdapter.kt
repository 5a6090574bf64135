/*
 * Binds each VoucherData into an item_sold_service row, showing its createTime and wiring four
 * action views. A tap on one of them reports a type code and the item to one registered listener.
 * The DiffUtil callback set in init compares rows by id, createTime, pastTime and status. Until
 * setViewCheckListener is called, taps do nothing, because the listener is null.
 */
package com.qm.fw.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.bean.VoucherData

class SoldServiceAdapter : BaseQuickAdapter<VoucherData, BaseViewHolder>(R.layout.item_sold_service) {

    private var listener: SoldServiceAdapter.OnItemClickListener? = null

    /**
     * 定义diff
     */
    private val mDiffCallback = object : DiffUtil.ItemCallback<VoucherData>() {
        /**
         * 判断是否是同一个item
         *
         * @param oldItem old Data
         * @param newItem New data
         */
        override fun areItemsTheSame(oldItem: VoucherData, newItem: VoucherData): Boolean {
            // Status is part of identity, so a voucher whose status changes is removed and
            // reinserted rather than redrawn in place.
            return oldItem.id == newItem.id
                    && oldItem.createTime == newItem.createTime
                    && oldItem.pastTime == newItem.pastTime
                    && oldItem.status == newItem.status
        }

        /**
         * 当是同一个item时，再判断内容是否发生改变
         *
         * @param oldItem old Data
         * @param newItem New data
         */
        override fun areContentsTheSame(oldItem: VoucherData, newItem: VoucherData): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.createTime == newItem.createTime
                    && oldItem.pastTime == newItem.pastTime
                    && oldItem.status == newItem.status
        }
    }

    init {
        this.setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: VoucherData) {
        // createTime is shown in its plain string form, with no formatting.
        holder.setText(R.id.hetong_start_date_tv, item.createTime.toString())
        when (item.status) {

        }

        // Click handlers are set again on every bind and replace the earlier ones, so a recycled
        // row reports the item now bound to it. The listener is read at tap time, so one set after
        // binding still receives the event.
        holder.getView<TextView>(R.id.item_sold_service_finish).setOnClickListener {
            listener.let {
                it?.onViewCheck(1, item)
            }
        }
        holder.getView<TextView>(R.id.item_sold_service_no_finish).setOnClickListener {
            listener.let {
                it?.onViewCheck(2, item)
            }
        }
        // Codes follow the view order: 1 finish, 2 no-finish, 3 charge-back, 4
        // charge-back-success.
        holder.getView<TextView>(R.id.item_sold_service_charge_back).setOnClickListener {
            listener.let {
                it?.onViewCheck(3, item)
            }
        }
        holder.getView<TextView>(R.id.item_sold_service_charge_back_success).setOnClickListener {
            listener.let {
                it?.onViewCheck(4, item)
            }
        }
    }


    /**
     * Holds a single listener, and each call replaces the previous one.
     */
    fun setViewCheckListener(listener: SoldServiceAdapter.OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onViewCheck(type: Int, bean: VoucherData)
    }
}
