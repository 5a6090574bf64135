/*
 * Binds comment records into list rows showing sender name, content, time and an avatar loaded
 * through GlideUtils with a default user image. A DiffUtil callback registered in init lets the
 * base adapter diff new lists, and a listener can be stored through setViewCheckListener.
 */
package com.qm.fw.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.bean.Comment
import com.qm.fw.utils.GlideUtils

/**
 * 我的评论
 *
 */
class CommentListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment_list) {

    /**
     * Both checks compare id, createTime, content and senderUid, so a comment whose content
     * changes counts as a new item rather than an updated one.
     */
    private val mDiffCallback = object : DiffUtil.ItemCallback<Comment>() {
        override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.createTime == newItem.createTime&&
                    oldItem.content == newItem.content&&
                    oldItem.senderUid == newItem.senderUid
        }

        override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.createTime == newItem.createTime&&
                    oldItem.content == newItem.content&&
                    oldItem.senderUid == newItem.senderUid
        }
    }

    init {
        setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: Comment) {

        // Null and empty names both fall through to the anonymous label.
        if (TextUtils.isEmpty(item.name)) {
            holder.setText(R.id.user_name_tv, "匿名")
        } else {
            holder.setText(R.id.user_name_tv, item.name.toString())
        }
        holder.setText(R.id.comment_detail_tv, item.content.toString())
        holder.setText(R.id.comment_date_tv, item.time.toString())
        //头像
        GlideUtils.getInstance().show(context, item.avatars, R.mipmap.ic_default_user_head, holder.getView<ImageView>(R.id.user_head_image))
    }

    private var listener: OnItemClickListener? = null

    fun setViewCheckListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        /**
         *点击事件
         */
        fun onViewCheck(type: Int, bean: Comment)
    }
}
