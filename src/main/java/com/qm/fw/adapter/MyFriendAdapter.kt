/*
 * Binds each InvitationUserDetail into an item_my_friend row, showing its name, the date part of
 * its creation time, an avatar loaded through GlideUtils with a default head image, and a status
 * label chosen from hasIdentity. A DiffUtil callback is registered at construction, so list
 * updates made through the base adapter's diff methods compare rows by id, createTime, avatar,
 * hasIdentity and name. LoadMoreModule adds the library's paging support to the list.
 */
package com.qm.fw.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.bean.InvitationUserDetail
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L

class MyFriendAdapter : BaseQuickAdapter<InvitationUserDetail, BaseViewHolder>(R.layout.item_my_friend),
    LoadMoreModule {
    private var listener: OnItemClickListener? = null

    /**
     * 定义diff
     */
    private val mDiffCallback = object : DiffUtil.ItemCallback<InvitationUserDetail>() {
        /**
         * 判断是否是同一个item
         *
         * @param oldItem old Data
         * @param newItem New data
         */
        override fun areItemsTheSame(oldItem: InvitationUserDetail, newItem: InvitationUserDetail): Boolean {
            // Identity uses the same five fields as the content check, so a row whose name or
            // avatar changes counts as a different item and is removed and reinserted rather than
            // updated in place.
            return oldItem.id == newItem.id
                    && oldItem.createTime == newItem.createTime
                    && oldItem.avatar == newItem.avatar
                    && oldItem.hasIdentity == newItem.hasIdentity
                    && oldItem.name == newItem.name
        }

        /**
         * 当是同一个item时，再判断内容是否发生改变
         *
         * @param oldItem old Data
         * @param newItem New data
         */
        override fun areContentsTheSame(oldItem: InvitationUserDetail, newItem: InvitationUserDetail): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.createTime == newItem.createTime
                    && oldItem.avatar == newItem.avatar
                    && oldItem.hasIdentity == newItem.hasIdentity
                    && oldItem.name == newItem.name
        }
    }

    /**
     * Registering in init means the callback is already in place before any data is set or diffed.
     */
    init {
        this.setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: InvitationUserDetail) {
        L.e("我的好友数据：" + item)
        // A null name is shown as an empty string rather than left unset.
        holder.setText(R.id.name_tv, if (item.name == null) "" else item.name)

        // Only the first ten characters are kept, so a "yyyy-MM-dd HH:mm:ss" value shows as
        // "yyyy-MM-dd". A null createTime skips substring, and toString then gives the text
        // "null".
        holder.setText(R.id.date_tv, item.createTime?.substring(0, 10).toString())

        // A null avatar is passed as an empty string, and ic_default_user_head is given as the
        // image for that case.
        GlideUtils.getInstance()
            .show(
                context,
                if (item.avatar == null) "" else item.avatar!!,
                R.mipmap.ic_default_user_head, holder.getView(R.id.touxiang_iv)
            )

        // Only the value 1 selects the "verified" text with color999999. Any other value,
        // including 0, selects "unverified" with color_ebc877.
        if (item.hasIdentity == 1) {
            holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.color999999))
            holder.setText(R.id.status_tv, "已实名")
        } else {
            holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.color_ebc877))
            holder.setText(R.id.status_tv, "未实名")
        }
    }


    fun setViewCheckListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onViewCheck(bean: InvitationUserDetail, type: Int, p: Int)
    }


}
