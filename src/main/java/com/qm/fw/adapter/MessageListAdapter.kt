package com.qm.fw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.model.ChatMsg

/**
 * Binds one conversation row: title, preview, time, avatar and unread badge. Diffing runs through
 * the callback set in init.
 */
class MessageListAdapter : BaseQuickAdapter<ChatMsg, BaseViewHolder>(R.layout.layout_message_item) {
    private var listener  :  OnItemClickListener? = null
    private var longListener :  OnItemLoneClickListener? =null

    /**
     * 定义diff
     */
    private val mDiffCallback = object : DiffUtil.ItemCallback<ChatMsg>() {
        /**
         * 判断是否是同一个item
         *
         * @param oldItem old Data
         * @param newItem New data
         */
        override fun areItemsTheSame(oldItem: ChatMsg, newItem: ChatMsg): Boolean {
            // Two rows count as the same only when all five fields match. A change in name, room,
            // conversation or newsCount therefore counts as a removal plus an insertion, not an
            // in-place update.
            return oldItem.id == newItem.id
                    && oldItem.name == newItem.name
                    && oldItem.room == newItem.room
                    && oldItem.conversation == newItem.conversation
                        && oldItem.newsCount == newItem.newsCount
        }

        /**
         * 当是同一个item时，再判断内容是否发生改变
         *
         * @param oldItem old Data
         * @param newItem New data
         */
        override fun areContentsTheSame(oldItem: ChatMsg, newItem: ChatMsg): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.name == newItem.name
                    && oldItem.room == newItem.room
                    && oldItem.conversation == newItem.conversation
                    && oldItem.newsCount == newItem.newsCount
        }
    }

    init {
        // Must run at construction so that list updates given to the adapter are diffed with the
        // callback above.
        this.setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: ChatMsg) {
         holder.setText(R.id.tv_title,item.name.toString())
         holder.setText(R.id.tv_detail,item.content.toString())
         holder.setText(R.id.tv_time,item.date.toString())

        // Memory and disk caching are both off, so the image is fetched again on every bind. Which
        // fallback image is used depends on MyApp.isLawyer().
        var options1 = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(
                if (MyApp.isLawyer()) {
                    R.mipmap.ic_default_user_head
                } else {
                    R.mipmap.ic_default_lvshi_head
                }
            )

      // The first two adapter positions show item.draw. Every later position shows item.avater.
      if(holder.position < 2){
          Glide.with(context)
              .applyDefaultRequestOptions(options1)
              .load(item.draw)
              .into(holder.getView<ImageView>(R.id.iv_head))
      }else{
          Glide.with(context)
              .applyDefaultRequestOptions(options1)
              .load(item.avater)
              .into(holder.getView<ImageView>(R.id.iv_head))
      }


     var ivPoint = holder.getView<TextView>(R.id.tv_point)

      // The badge is hidden when the row is read or the count is zero. Otherwise it shows the raw
      // count, for example 3 shows "3".
      if(item.read || item.newsCount==0){
          ivPoint.visibility = View.GONE
      }else{
          ivPoint.visibility = View.VISIBLE
          ivPoint.text = item.newsCount.toString()
      }

        // Click reports type 1, long click reports type 2. The position is read from
        // layoutPosition when the row is tapped, not when it is bound. With no listener set, a tap
        // does nothing.
        holder.getView<LinearLayout>(R.id.layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.let {
                    it?.onViewCheck(1,item,holder.layoutPosition)
                }
            }
        })

        holder.getView<LinearLayout>(R.id.layout).setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                longListener.let {
                    it?.onViewLongCheck(2,item,holder.layoutPosition)
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true
            }
        })



    }

    fun setViewCheckListener(listener : OnItemClickListener){
        this.listener = listener
    }

    fun setViewLoneCheckListener(listener : OnItemLoneClickListener){
        this.longListener = listener
    }

    interface OnItemClickListener {
        fun onViewCheck(type: Int,bean: ChatMsg,p :Int )
    }

    interface OnItemLoneClickListener {
        fun onViewLongCheck(type: Int,bean: ChatMsg,p :Int )
    }



}
