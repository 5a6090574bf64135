/*
 * Binds a paged list of past consultation records to rows showing name, date, duration, avatar and
 * an evaluate button, with load-more support from the base adapter and DiffUtil-driven list
 * updates. Each row's evaluate and consult-again buttons report to one registered
 * OnItemClickListener, tagged with type 1 or 2 and the row position. Clicks do nothing until
 * setViewCheckListener has been called. change_sex opens a bottom dialog that routes either to a
 * private chat screen or, when a cached room id exists, to a video call screen.
 */
package com.qm.fw.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qm.fw.R
import com.qm.fw.bean.HostoryDetailVo
import com.qm.fw.ui.emotion.DisplayUtils
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.DateUtils
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.CircleImageView.CircleImageView

class HistoryAdapter : BaseQuickAdapter<HostoryDetailVo, BaseViewHolder>(R.layout.item_history_body),
        LoadMoreModule {

    /**
     * Null until setViewCheckListener runs; the safe calls in the click handlers then drop clicks
     * silently.
     */
    private var listener: OnItemClickListener? = null

    /**
     * 咨询详情
     */
    interface OnItemClickListener {
        /**
         * type is 1 when the evaluate button was tapped and 2 for consult again; p is the holder's
         * layout position at click time.
         */
        fun onViewCheck(bean: HostoryDetailVo, type: Int, p: Int)
    }

    private val mDiffCallback: DiffUtil.ItemCallback<HostoryDetailVo> = object : DiffUtil.ItemCallback<HostoryDetailVo>() {
        override fun areItemsTheSame(oldItem: HostoryDetailVo, newItem: HostoryDetailVo): Boolean {
            // Identity uses the same five fields as content, so a row whose hasComment or duration
            // changes is treated by DiffUtil as a different item (removed and inserted) rather
            // than updated in place.
            return oldItem.id == newItem.id && oldItem.uname == newItem.uname
                    && oldItem.consultLength == newItem.consultLength && oldItem.hasComment==newItem.hasComment
                    && oldItem.consultTime == newItem.consultTime
        }

        override fun areContentsTheSame(oldItem: HostoryDetailVo, newItem: HostoryDetailVo): Boolean {
            return oldItem.id == newItem.id && oldItem.uname == newItem.uname
                    && oldItem.consultLength == newItem.consultLength && oldItem.hasComment==newItem.hasComment
                    && oldItem.consultTime == newItem.consultTime
        }
    }

    init {
        // Registers the callback with the base adapter so its list-replacing calls can diff old
        // against new items instead of redrawing every row.
        setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: HostoryDetailVo) {
        L.e("历史咨询打印一下数据：${item}")
        holder.setText(R.id.tv_law_name, item.uname.toString())
        // Keeps the first ten characters of consultDate; a null value throws NullPointerException
        // and a string shorter than ten characters throws StringIndexOutOfBoundsException.
        holder.setText(R.id.tv_date, item.consultDate!!.substring(0, 10).toString())
        if (item.consultLength == 0L && item.consultLength >= 1000) {
            holder.setText(R.id.tv_duration, "0分0秒")
        } else {
            val s = arrayOf("分", "秒")
            // The two labels are handed to DateUtils.timeTalk2 together with the raw consultLength
            // to build the duration text.
            holder.setText(R.id.tv_duration, DateUtils.timeTalk2(item.consultLength, s).toString())
        }
        // Rows already evaluated hide the evaluate button; GONE also removes its space from the
        // layout.
        if (item.hasComment){
            holder.getView<TextView>(R.id.pingjia_tv).visibility = View.GONE

        }else{
            holder.getView<TextView>(R.id.pingjia_tv).visibility = View.VISIBLE
        }


        // Uses avatar when present and falls back to homeImg only when avatar is null.
        GlideUtils.getInstance().show(context, item.avatar ?: item.homeImg ,holder.getView<CircleImageView>(R.id.touxiang_iv))
        // Listeners are replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.getView<TextView>(R.id.pingjia_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                L.e("去评价")
                listener?.onViewCheck(item, 1, holder.layoutPosition)
            }
        })
        holder.getView<TextView>(R.id.again_call_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                L.e("再次咨询")
                listener?.onViewCheck(item, 2, holder.layoutPosition)


            }
        })
    }


    /**
     * 弹出私信/视频咨询选择对话框
     *
     * @param name 律师名称
     * @param lvshiId 律师id
     * @param image 律师头像
     */
    fun change_sex(name: String, lvshiId: String, image: String) {
        // Inflated with a null parent, so layout params come from the dialog window settings below
        // rather than the XML root.
        val view = LayoutInflater.from(context).inflate(R.layout.select_dialog, null)
        val sixin = view.findViewById<View>(R.id.sixin) as TextView
        val shipin = view.findViewById<View>(R.id.shipin) as TextView
        val builder = AlertDialog.Builder(context)
        var mDialog = builder.setView(view).create()
        mDialog.show()
        val window = mDialog.window
        window.setGravity(Gravity.BOTTOM)
        // The cast throws ClassCastException unless the adapter's context is an Activity.
        val width: Int = DisplayUtils.getScreenWidthPixels(context as Activity)

        val dialogWindow = mDialog.window
        // Width is set after show() so the window attributes exist and override the default dialog
        // width with the full screen width.
        val p = dialogWindow!!.attributes // 获取对话框当前的参数值
        p.width = width // 宽度设置为屏幕
        window.attributes = p
        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundResource(R.color.bg_edittext_color)
        sixin.setOnClickListener {
            // Opens the private chat screen with the lawyer's name, id and avatar, then closes the
            // dialog.
            ARouter.getInstance().build("/app/activity/Chatp2pActivity").withString("title", name).withString("lvshiId", lvshiId).withString("image",image).navigation()
            mDialog.dismiss()
        }
        //视频咨询
        shipin.setOnClickListener {
            try {


                val room_id = CacheBean.getRoomId()
                // Without a cached room id the handler shows a toast and returns early, leaving
                // the dialog open.
                if (TextUtils.isEmpty(room_id)) {
                    Utils.showToast(null, "重新登录或重启应用")
                    return@setOnClickListener
                }

                val user_id = MMKVTools.getUID()
                // Sends the room id through Utils before navigating to the video call screen,
                // which receives the room id, user id and lawyer details.
                Utils.INSTANCE.sendVideo(room_id)
                ARouter.getInstance().build("/app/activity/RTCActivity")
                        .withString("room_id", room_id).withString("user_id", user_id.toString() + "")
                        .withString("lvshi_name", name).withString("lvshi_head", image).withString("lvshi_lvsuo", "").navigation()

            } catch (e: Exception) {
                // Any exception from the lookups, sending or navigation is only printed; the
                // dialog is still dismissed below.
                e.printStackTrace()
            }
            mDialog.dismiss()
        }
        mDialog.show()


    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    fun setViewCheckListener(listener: OnItemClickListener) {
        this@HistoryAdapter.listener = listener
    }
}
