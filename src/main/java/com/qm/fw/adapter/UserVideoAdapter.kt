/*
 * Binds each LawInfoData into a lawyer card: name, city, feedback rate, consult count, level, work
 * years, office, per-minute cost, introduction, fixed service prices, photo, label chips, follow
 * state, star rating, a nested comment list and a ViewPager2 whose certify page is built from
 * education details. Follow, video and share clicks go out through the OnItemClickListener set
 * with setViewCheckListener, while chat, profile and contract screens open directly via ARouter
 * routes carrying the lawyer's id, name and cover. setHistoryConsultData should run before rows
 * bind, or each pager gets an empty list. mHolder keeps the last bound holder so setGuanzhu can
 * repaint the follow state later.
 */
package com.qm.fw.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nex3z.flowlayout.FlowLayout
import com.qm.fw.R
import com.qm.fw.bean.Comment
import com.qm.fw.bean.HistoryConsultData
import com.qm.fw.bean.LawInfoData
import com.qm.fw.model.CertifyInfoBean
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils.INSTANCE as Utils
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * 视频有列表展示的适配器
 */
class UserVideoAdapter() : BaseQuickAdapter<LawInfoData, BaseViewHolder>(R.layout.item_user_video, null) {

    /**
     * Null until setViewCheckListener runs; while null, the follow, video and share clicks still
     * pass their checks but notify nobody.
     */
    private var listener: OnItemClickListener? = null
    /**
     * Replaced by a new ViewPagerVideoAdapter on every convert, so it refers only to the pager of
     * the most recently bound row.
     */
    private var mViewPagerAdapter: ViewPagerVideoAdapter? = null
    /**
     * Reassigned at the start of every convert, so it holds the holder of the most recently bound
     * row; setGuanzhu writes to that holder rather than one found by item.
     */
    var mHolder: BaseViewHolder? = null
    /**
     * Shared by all rows: each bind hands its detailVos to that row's pager, so rows bound before
     * this is set received an empty list.
     */
    private var historyConsultData: HistoryConsultData? = null

    fun setHistoryConsultData(data:HistoryConsultData){
        historyConsultData = data
    }

    /**
     * Holders can be reused from other items, so views written in both branches, such as consult
     * count, follow state and the comment list, overwrite whatever the previous item left.
     */
    override fun convert(holder: BaseViewHolder, item: LawInfoData) {
        mHolder = holder
        L.e("视频咨询 打印一下数据："+item.toString())
        // name wins over nickName; if both are null, toString on the null value yields the text
        // "null".
        holder.setText(R.id.name, (item.name ?: item.nickName).toString())
        holder.setText(R.id.city_name, item.city ?: "")
        // A feedback of 98 reads "98%好评率".
        holder.setText(R.id.haopinglv_tv, item.feedback.toString() + "%好评率")
        // Zero consults hides the count view; any other value, e.g. 12, shows "12人已咨询".
        if (item.consultCount == 0) {
            holder.getView<TextView>(R.id.userNum_tv).visibility = View.GONE
            holder.setText(R.id.userNum_tv, "")
        } else {
            holder.getView<TextView>(R.id.userNum_tv).visibility = View.VISIBLE
            holder.setText(R.id.userNum_tv, item.consultCount.toString() + "人已咨询")
        }
        // level_name is written only when levelName is non-empty, so an empty one leaves whatever
        // the view already held.
        if (!TextUtils.isEmpty(item.levelName)) {
            holder.setText(R.id.level_name, item.levelName + "律师")
        }
        holder.setText(R.id.workyear_tv, "执业" + item.workYear + "年")
        holder.setText(R.id.office_tv, item.officeName.toString())
        holder.setText(R.id.moneyNum_tv, "￥" + item.consultCost + "/分钟")
        // A null workAuth or null introduce falls back to the placeholder text.
        var profile = item.workAuth?.introduce ?: "还未填写"
        holder.setText(R.id.profile_tv, profile)

        // These three prices are fixed strings and are not read from item.
        holder.setText(R.id.hetong_qicao_price_tv, "100元/件")
        holder.setText(R.id.hetong_shencha_price_tv, "200元/件")
        holder.setText(R.id.fa_lvshihan_price_tv, "300元/件")

        // homeImg is preferred; cover is used only when homeImg is null.
        GlideUtils.getInstance().show(context, item.homeImg ?: item.cover, holder.getView<ImageView>(R.id.imageView))
        showLabels(holder, item)

        if (item.hasAttention) {
            holder.setImageResource(R.id.guanzhu_iv, R.drawable.guanzhu_n1)
            holder.setTextColor(R.id.guanzhu_tv, ContextCompat.getColor(context, R.color.EF463C))
            holder.setText(R.id.guanzhu_tv, "已关注")
        } else {
            holder.setImageResource(R.id.guanzhu_iv, R.drawable.guanzhu_n)
            holder.setTextColor(R.id.guanzhu_tv, ContextCompat.getColor(context, R.color.CCCCCC))
            holder.setText(R.id.guanzhu_tv, "关注")
        }
        val ratingBarView = holder.getView<MaterialRatingBar>(R.id.ratingBar_xingji)
        // star is converted to Float for the bar; setIsIndicator(true) makes it display-only.
        ratingBarView.setRating(item.star.toFloat())
        ratingBarView.setIsIndicator(true)



        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // A fresh CommentListAdapter per bind; the comments are copied into a new ArrayList so the
        // adapter works on its own mutable list rather than item.comments.
        val adapter = CommentListAdapter()
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Null comments hide the list; an empty non-null list keeps it visible with no rows.
        item.comments?.let {
            recyclerView.visibility = View.VISIBLE
            val list = ArrayList<Comment>()
            list.addAll(it)
            adapter.setNewInstance(list)
        } ?: kotlin.run {
            recyclerView.visibility = View.GONE
        }



        val viewPager = holder.getView<ViewPager2>(R.id.view_pager)
        var certify: CertifyInfoBean
        val info = item.lawEducationExt
        L.e("认证信息模块:" + info)
        // Both branches build a CertifyInfoBean and a new pager adapter; they differ only in
        // whether school, major and background come from lawEducationExt or are all the
        // placeholder "未认证".
        if (info != null) {
            val school = info.school
            val major = info.major
            val educationalBackground = info.educationalBackground
            L.e("发送过去时的年限=" + item.workYear)
            val workyear = item.workYear
            val levelname = item.levelName
            val officename = item.officeName
            certify = CertifyInfoBean(school, major, educationalBackground, workyear, levelname, officename)
            // The pager adapter is keyed by item.id; setData runs after setAdapter with the
            // certify bean and the shared detailVos.
            mViewPagerAdapter = ViewPagerVideoAdapter(context, item.id)
            viewPager.setAdapter(mViewPagerAdapter)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
            mViewPagerAdapter?.setData(certify, historyConsultData?.detailVos ?: ArrayList())
        } else {
            L.e("发送过去时的年限=" + item.workYear)
            val workyear = item.workYear
            val levelname = item.levelName
            val officename = item.officeName
            certify = CertifyInfoBean("未认证", "未认证", "未认证", workyear, levelname, officename)
            mViewPagerAdapter = ViewPagerVideoAdapter(context, item.id)
            viewPager.setAdapter(mViewPagerAdapter)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
            mViewPagerAdapter?.setData(certify, historyConsultData?.detailVos ?: ArrayList())
        }

        // The two tabs switch pages without animation: certify selects page 0, service page 1.
        holder.getView<TextView>(R.id.tv_certify_).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewPager.setCurrentItem(0, false)
            }
        })

        holder.getView<TextView>(R.id.tv_service_).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewPager.setCurrentItem(1, false)
            }
        })

        holder.getView<ImageView>(R.id.guanzhu_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each guarded click first calls Utils.LoginFirst and returns early when it yields
                // true.
                if (Utils.LoginFirst()) return
                // Before notifying, the clicked id goes into Constant.guanzhuLawyerId and the
                // video-fragment flag is set in MyConfig as shared state; the holder overload of
                // onViewCheck then receives this row's holder and item.
                MyConfig.is_user_video_fragment = true
                Constant.guanzhuLawyerId = item.id
                L.e("点击的律师ID：" + item.id + "  当前关注状态" + item.hasAttention.toString())
                if (listener != null) {
                    listener!!.onViewCheck(holder, item)
                }
            }
        })

        holder.getView<ImageView>(R.id.iv_shipin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.LoginFirst()) return
                // Video reports type 2 through the Int overload of onViewCheck; share further down
                // reports 3.
                if (!ClickUtil.isNotFastClick()) {   //点太快了
                    return
                }
                if (listener != null) {
                    listener!!.onViewCheck(2, item)
                }
            }
        })

        holder.getView<ImageView>(R.id.sixin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.LoginFirst()) return
                if (!ClickUtil.isNotFastClick()) {   //点太快了
                    return
                }
                // Chat opens by route with the lawyer name, the id converted to a string, and the
                // cover; the listener is not involved.
                ARouter.getInstance().build("/app/activity/Chatp2pActivity").withString("lvshi_name", item.name).withString("lvshi_id", item.id.toString()).withString("lvshi_head", item.cover).navigation()
            }
        })
        holder.getView<ImageView>(R.id.iv_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.LoginFirst()) return
                if (!ClickUtil.isNotFastClick()) {   //点太快了
                    return
                }
                if (listener != null) {
                    listener!!.onViewCheck(3, item)
                }
            }
        })
        holder.getView<ImageView>(R.id.iv_totop).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The scroll view is looked up at click time from the same holder.
                val scrollView = holder.getView<NestedScrollView>(R.id.scrollview)
                scrollView?.fullScroll(View.FOCUS_UP)//滚动到顶部
            }
        })
        holder.getView<TextView>(R.id.profile_name_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Profile is opened with the id as an Int under the key lvshiId.
                ARouter.getInstance().build("/user/activity/LvShiProfileActivity").withInt("lvshiId", item.id).navigation()
            }
        })
        holder.getView<RelativeLayout>(R.id.hetong_qicao_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/user/activity/HetongQicaoActivity").withInt("lawyerId", item.id).withString("lawyerHead", item.cover).withString("lawyerName", item.name).navigation()
            }
        })
        holder.getView<RelativeLayout>(R.id.hetong_shencha_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Contract review and lawyer letter share one route and differ only in
                // hetong_type, 1 or 2; drafting uses its own route.
                ARouter.getInstance().build("/user/activity/HetongShenchaActivity").withInt("lawyerId", item.id).withString("lawyerHead", item.cover).withString("lawyerName", item.name).withInt("hetong_type", 1).navigation()
            }
        })
        holder.getView<RelativeLayout>(R.id.fa_lvshihan_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/user/activity/HetongShenchaActivity").withInt("lawyerId", item.id).withString("lawyerHead", item.cover).withString("lawyerName", item.name).withInt("hetong_type", 2).navigation()
            }
        })

        //绑定完成后滚动到顶部
        holder.getView<NestedScrollView>(R.id.scrollview)?.let {
            // post defers the scroll until after layout, so the card starts at the top even when a
            // reused holder had been scrolled; fullScroll and scrollTo(0, 0) both target the top.
            it.post {
                L.e("显示完了后滚动到顶部")
                it.fullScroll(View.FOCUS_UP)
                it.scrollTo(0, 0)
            }
        }

    }

    /**
     * 设置关注
     */
    fun setGuanzhu(item: LawInfoData) {
        // Repaints only the follow icon, color and text from item.hasAttention, so the flag must
        // already hold the new state; with no row bound yet, mHolder is null and nothing changes.
        L.e("进入关注")
        if (item.hasAttention) {
            L.e("设置为已关注" + "mHolder=null?" + (mHolder == null).toString())
            mHolder?.setImageResource(R.id.guanzhu_iv, R.drawable.guanzhu_n1)
            mHolder?.setTextColor(R.id.guanzhu_tv, ContextCompat.getColor(context, R.color.EF463C))
            mHolder?.setText(R.id.guanzhu_tv, "已关注")
        } else {
            L.e("设置为关注" + "mHolder=null?" + (mHolder == null).toString())
            mHolder?.setImageResource(R.id.guanzhu_iv, R.drawable.guanzhu_n)
            mHolder?.setTextColor(R.id.guanzhu_tv, ContextCompat.getColor(context, R.color.CCCCCC))
            mHolder?.setText(R.id.guanzhu_tv, "关注")
        }
    }

    /**
     * Labels split on the full-width comma "，" with trailing empty pieces dropped, e.g. "婚姻，债务，"
     * gives two chips, each inflated from item_lingyu_label_1 after the flow layout is cleared.
     * Null or empty labels only clear the layout; a string of only commas yields no pieces and
     * leaves it neither cleared nor refilled.
     */
    fun showLabels(helper: BaseViewHolder?, item: LawInfoData) {
        val inflater = LayoutInflater.from(this.context)
        if (!TextUtils.isEmpty(item.labels)) {
            val labels = (item.labels ?: "").split("，").dropLastWhile { it.isEmpty() }
            val categoryList = labels.toTypedArray()
            if (categoryList.isNotEmpty()) {
                helper?.getView<FlowLayout>(R.id.flow_layout)?.removeAllViews()
                for (i in categoryList.indices) {
                    val container = inflater.inflate(R.layout.item_lingyu_label_1, null)
                    container.findViewById<TextView>(R.id.text_view).text = categoryList[i]
                    helper?.getView<FlowLayout>(R.id.flow_layout)?.addView(container)
                }
            }
        } else {
            helper?.getView<FlowLayout>(R.id.flow_layout)?.removeAllViews()
        }
    }

    private val mDiffCallback = object : DiffUtil.ItemCallback<LawInfoData>() {
        // Identity is id plus labels, so a row whose labels change counts as a different item,
        // removed and inserted, rather than changed.
        override fun areItemsTheSame(oldItem: LawInfoData, newItem: LawInfoData): Boolean =
                oldItem.id == newItem.id && oldItem.labels == newItem.labels

        // Contents count as equal only when every field matches, so a change to hasAttention or
        // star rebinds the row.
        override fun areContentsTheSame(oldItem: LawInfoData, newItem: LawInfoData): Boolean =
                oldItem == newItem
    }

    init {
        // Installed at construction so diff-based list updates compare rows with mDiffCallback.
        setDiffCallback(mDiffCallback)
    }

    fun setViewCheckListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Two overloads: one receives the bound holder, used for follow; the other an Int type code, 2
     * for video and 3 for share in this adapter.
     */
    interface OnItemClickListener {
        fun onViewCheck(holder: BaseViewHolder, bean: LawInfoData)
        fun onViewCheck(type: Int, bean: LawInfoData)
    }

}
