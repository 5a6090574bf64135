/*
 * Binds lawyer records into a load-more list. Each row shows city, name, avatar, experience,
 * rating, consultation count, per-minute price and an online state label, plus tag views built
 * from a comma-separated label string. The name falls back to nickName, and the avatar falls back
 * to homeImg when cover is empty. A row tap always reaches the listener as type 1. The consult
 * button reaches it as type 2 only when loginStatus is 1; otherwise it shows a busy or offline
 * toast. A DiffUtil callback registered in init lets the base adapter diff new lists.
 */
package com.qm.fw.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nex3z.flowlayout.FlowLayout
import com.qm.fw.R
import com.qm.fw.bean.Lawyer
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.Utils

/**
 * 名称：选择律师
 *
 */
class Choose1Adapter : BaseQuickAdapter<Lawyer, BaseViewHolder>(R.layout.fastzx_item1), LoadMoreModule {

    /**
     * Identity uses id, name, sort and createTime, and contents adds officeId. A row whose only
     * change is officeId is therefore rebound in place instead of replaced.
     */
    private val mDiffCallback = object : DiffUtil.ItemCallback<Lawyer>() {
        override fun areItemsTheSame(oldItem: Lawyer, newItem: Lawyer): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.sort == newItem.sort &&
                    oldItem.createTime == newItem.createTime
        }

        override fun areContentsTheSame(oldItem: Lawyer, newItem: Lawyer): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.sort == newItem.sort &&
                    oldItem.createTime == newItem.createTime&&
                    oldItem.officeId == newItem.officeId
        }
    }

    init {
        setDiffCallback(mDiffCallback)
    }

    override fun convert(holder: BaseViewHolder, item: Lawyer) {
        //所在城市
        holder.setText(R.id.tv_area, "${item.city?:""}")
        holder.setText(R.id.tv_name, "${item.name ?: item.nickName}")
        //头像，无封面时用主页图
        GlideUtils.getInstance().show(context, if (TextUtils.isEmpty(item.cover)) item.homeImg else item.cover, R.mipmap.ic_default_lvshi_head, holder.getView<ImageView>(R.id.iv_head))
        holder.setText(R.id.tv_jyys_lssd, "${item.workYear}年${item.levelName}")
        holder.setText(R.id.tv_good_evaluate_rate, "${item.feedback}%好评率")
        holder.setText(R.id.tv_consultations, "${item.consultingUsers}人已咨询")
        holder.setText(R.id.tv_price, "￥${item.consultCost}/分钟")
        //1在线 2忙碌 其他离线
        when(item.loginStatus){
            1 -> holder.setText(R.id.tv_state,"在线")
            2 -> holder.setText(R.id.tv_state,"忙碌")
            else -> holder.setText(R.id.tv_state,"离线")
        }

        //标签
        showGoods(holder, item)

        //点击
        holder.getView<LinearLayout>(R.id.layout_item).setOnClickListener {
            listener?.onViewCheck(1,item)
        }
        holder.getView<TextView>(R.id.tv_go_zixun).setOnClickListener {
            // The same loginStatus codes as the state label decide here: 1 forwards to the
            // listener, while 2 and any other value stop at a toast.
            when (item.loginStatus){
                1 -> {
                    listener?.onViewCheck(2,item)
                }
                2 -> {
                    //忙碌
                    Utils.showToast(null,"对方忙碌中")
                }
                else -> {
                    Utils.showToast(null,"对方已离线")
                }
            }
        }
    }

    /**
     *添加标签
     */
    fun showGoods(helper: BaseViewHolder?, item: Lawyer) {
        //用于加载标签布局
        val inflater = LayoutInflater.from(context)
        // TextUtils.isEmpty covers both null and empty, which also keeps the !! below from ever
        // seeing null.
        if (TextUtils.isEmpty(item.labels)) {
            helper?.getView<FlowLayout>(R.id.auto_next_layout)?.removeAllViews()
        } else {
            // Splits on the full-width comma and drops trailing empty pieces, so "A，B，" gives
            // ["A","B"].
            val ss = item.labels!!.split("，".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if(ss.isNotEmpty()){
                // Clearing first matters because the holder is recycled; without it, labels from
                // an earlier row would stay and new ones would pile on.
                helper?.getView<FlowLayout>(R.id.auto_next_layout)?.removeAllViews()
                for (i in ss.indices) {
                    val view = inflater.inflate(R.layout.item_label_zxls, null)
                    view.findViewById<TextView>(R.id.text_view).text=ss[i]
                    helper?.getView<FlowLayout>(R.id.auto_next_layout)?.addView(view)
                }
            }
        }
    }

    private var listener: OnItemClickListener? = null

    fun setViewCheckListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        /**
         *点击事件
         * type:1点击条目，2去咨询
         */
        fun onViewCheck(type: Int, bean: Lawyer)
    }
}
