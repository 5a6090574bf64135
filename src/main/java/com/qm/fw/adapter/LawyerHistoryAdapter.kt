/*
 * Binds a paged list of consultation records to rows showing name, date, duration and an avatar
 * with a default placeholder, using the base adapter's load-more support and a DiffUtil callback
 * for list updates. Rows have no click handling here; a listener can be registered but the bind
 * step shown never calls it.
 */
package com.qm.fw.adapter

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.bean.HistoryConsultDetailVo
import com.qm.fw.utils.DateUtils
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.views.CircleImageView.CircleImageView

class LawyerHistoryAdapter : BaseQuickAdapter<HistoryConsultDetailVo, BaseViewHolder>(R.layout.item_history_body_lawyer), LoadMoreModule {

    private var listener: OnItemClickListener? = null
    /**
     * 咨询详情
     */
    interface OnItemClickListener {
        /**
         * type identifies which action a row reported; unlike HistoryAdapter's callback, no
         * position is passed.
         */
        fun onViewCheck(bean: HistoryConsultDetailVo,type:Int)
    }

    private val mDiffCallback: DiffUtil.ItemCallback<HistoryConsultDetailVo> = object : DiffUtil.ItemCallback<HistoryConsultDetailVo>() {
        override fun areItemsTheSame(oldItem: HistoryConsultDetailVo, newItem: HistoryConsultDetailVo): Boolean {
            // Compares id, uname, consultLength and consultTime for both identity and content, so
            // a change in any of these makes DiffUtil treat the row as a different item.
            return oldItem.id == newItem.id && oldItem.uname == newItem.uname
                    && oldItem.consultLength == newItem.consultLength
                    && oldItem.consultTime == newItem.consultTime
        }

        override fun areContentsTheSame(oldItem: HistoryConsultDetailVo, newItem: HistoryConsultDetailVo): Boolean {
            return oldItem.id == newItem.id && oldItem.uname == newItem.uname
                    && oldItem.consultLength == newItem.consultLength
                    && oldItem.consultTime == newItem.consultTime
        }
    }

    init {
        setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: HistoryConsultDetailVo) {
        L.e("历史咨询打印一下数据：${item}")
        holder.setText(R.id.tv_law_name, item.uname.toString())
        // Same rule as elsewhere: consultDate must be non-null and at least ten characters long,
        // or binding throws.
        holder.setText(R.id.tv_date, item.consultDate!!.substring(0, 10).toString())
        if (item.consultLength==0L&&item.consultLength>=1000){
            holder.setText(R.id.tv_duration,"0分0秒")
        }else{
            val s = arrayOf("分", "秒")
            holder.setText(R.id.tv_duration, DateUtils.timeTalk2(item.consultLength, s).toString())
        }



        // R.mipmap.ic_default_user_head is passed to GlideUtils as the fourth argument for the
        // avatar load.
        GlideUtils.getInstance().show(context, item.avatar ,holder.getView<CircleImageView>(R.id.touxiang_iv),R.mipmap.ic_default_user_head)
    }

    fun setViewCheckListener(listener: OnItemClickListener) {
        this@LawyerHistoryAdapter.listener = listener
    }
}
