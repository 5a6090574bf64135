/*
 * Renders each AttentionModel.DataBean entry into an all_layer_item row, showing photo, city,
 * name, work years, level, per-minute price, online state, star rating and label chips. Binding
 * reads from the adapter's mutable list, which addData appends to and data exposes by reference.
 * Row taps go back to the host through OnItemClickListener with a type code. The cancel button
 * sends its own request in guanzhu, and a "success" reply records the id in Constant and posts
 * true on the RxBus "send_focus" tag. Row taps do nothing until the host sets a listener.
 */
package com.qm.fw.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nex3z.flowlayout.FlowLayout
import com.qm.fw.R
import com.qm.fw.model.AttentionModel
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Constant
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class UsetAttentionAdapter(
    private var list: MutableList<AttentionModel.DataBean>?,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setOnViewItemClickListener is called; both row click handlers check it, so taps
     * are dropped while it is null.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * type is 1 for taps on ll_layout1 and 2 for taps on ll_layout2; position is the adapter
     * position captured when the row was bound.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, type: Int, position: Int, bean: AttentionModel.DataBean)
    }

    fun setOnViewItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the item XML's layout params apply.
        val view = LayoutInflater.from(context).inflate(R.layout.all_layer_item, parent, false)
        return ContentHolder(view)
    }

    /**
     * Listeners are reattached on every bind, so a recycled holder always acts on the bean of its
     * current position rather than the one it showed before.
     */
    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        if (holder1 is ContentHolder) {
            val bean: AttentionModel.DataBean = list!![position]

            // Any exception thrown while filling the views is logged and swallowed, and the row
            // keeps whatever its recycled views held. The two row listeners below are still
            // attached because they sit outside this block.
            try {
                (holder1 as ContentHolder).tv_city.setText(bean.getCity())
                (holder1 as ContentHolder).tv_name.setText(bean.getName())
                // The cover image wins whenever it is non-empty; only an empty or null cover falls
                // back to getHomeImg(). Both requests show ic_default_lvshi_head if loading fails.
                if (TextUtils.isEmpty(bean.getCover())) {
                    Glide.with(context).load(bean.getHomeImg()).
                    apply(RequestOptions().error(R.mipmap.ic_default_lvshi_head))
                        .into((holder1 as ContentHolder).iv_touxiang)
                } else {
                    Glide.with(context).load(bean.getCover()).
                    apply(RequestOptions().error(R.mipmap.ic_default_lvshi_head))
                        .into((holder1 as ContentHolder).iv_touxiang)
                }
                (holder1 as ContentHolder).tv_zhicheng.setText("执业" + bean.getWorkYear() + "年")
                (holder1 as ContentHolder).tv_star.setText("" + bean.getLevelName() + "律师")
                // Status 1 shows tv_state and sets the price and tip colors. Status 2 shows
                // tv_state1 with dia_color on both. Any other value shows tv_state1 but leaves the
                // text colors as the recycled holder last had them.
                var loginStatus: Int = bean.getLoginStatus()
                if (loginStatus== 1) {
                    (holder1 as ContentHolder).tv_state.setVisibility(View.VISIBLE)
                    (holder1 as ContentHolder).tv_state1.setVisibility(View.GONE)
                    (holder1 as ContentHolder).tv_price.setTextColor(
                        context.resources.getColor(R.color.yuandian)
                    )
                    (holder1 as ContentHolder).tv_ttip.setTextColor(
                        context.resources.getColor(R.color.ffffff)
                    )
                }else if (loginStatus == 2) {
                    (holder1 as ContentHolder).tv_state.setVisibility(View.GONE)
                    (holder1 as ContentHolder).tv_state1.setVisibility(View.VISIBLE)
                    (holder1 as ContentHolder).tv_price.setTextColor(
                        context.resources.getColor(R.color.dia_color)
                    )
                    (holder1 as ContentHolder).tv_ttip.setTextColor(
                        context.resources.getColor(R.color.dia_color)
                    )
                }else {
                    (holder1 as ContentHolder).tv_state.setVisibility(View.GONE)
                    (holder1 as ContentHolder).tv_state1.setVisibility(View.VISIBLE)
                }
                var isHasAttention: Boolean? = bean.isHasAttention()
                (holder1 as ContentHolder).cancel_attention.setVisibility(View.VISIBLE)
                (holder1 as ContentHolder).cancel_attention.setTextColor(
                    context.getResources().getColor(R.color.state_bar)
                )
                (holder1 as ContentHolder).cancel_attention.setText("取消关注")
                (holder1 as ContentHolder).tv_price.setText("￥" + bean.getConsultCost() + "/分钟")
                // The rating bar is only updated when a level name exists; setIsIndicator(true)
                // makes it display-only so the user cannot change it.
                if (!TextUtils.isEmpty(bean.getLevelName())) {
                    var star: Float = bean.getStar()
                    (holder1 as ContentHolder).mrb_star.setRating(star)
                    (holder1 as ContentHolder).mrb_star.setIsIndicator(true)
                }
                var labels: String = bean.getLabels()
                // showLabel clears and rebuilds the chips on every bind, so labels from an entry
                // shown earlier never linger in a recycled row.
                showLabel(holder1, labels)


                (holder1 as ContentHolder).cancel_attention.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Utils.INSTANCE.LoginFirst() returning true stops the request here before any
                        // config change.
                        if (Utils.INSTANCE.LoginFirst()) return
                        MyConfig.is_user_video_fragment = false
                        // The request is sent with the bean's id. The list itself is not modified
                        // here, so the row stays until the data is reloaded.
                        guanzhu(bean.getId())
                    }
                })
            } catch (e: Exception) {
                Log.e("tag", "oError: " + e.message)
                e.printStackTrace()
            }
            holder1.ll_layout1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener!!.onItemClick(v, 1, position, bean)
                    }
                }
            })
            holder1.ll_layout2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Entries with status 2 never reach the listener from ll_layout2, and a toast
                    // is shown instead; ll_layout1 forwards taps regardless of status.
                    if (bean.getLoginStatus() == 2) {
                        Utils.showToast(null, "对方离线中")
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener!!.onItemClick(v, 2, position, bean)
                        }
                    }
                }
            })
        }
    }

    /**
     * 关注
     */
    private fun guanzhu(currId: Int) {
        // The first map carries the caller's uid and token plus the target id. The second map
        // carries only type "2" and is passed to attention as a separate argument.
        val map: MutableMap<String, String> = HashMap()
        map.put("uid", MMKVTools.getUID().toString() + "")
        map.put("token", MMKVTools.getToken())
        map.put("attentionUserId", currId.toString() + "")
        val map2: MutableMap<String, String> = HashMap()
        map2["type"] ="2"
        Utils.INSTANCE.http.attention(map, map2).compose(CommonSchedulers.tomain()).subscribe(object :BaseObserver<BaseModel<*>>(){
            override fun onNext(t: BaseModel<*>) {
                val msg = t.getMsg()
                // Putting the literal first makes the check null-safe: a null msg counts as
                // failure. Any reply other than "success" produces no toast and no event.
                if ("success".equals(msg)) {
                    Utils.showToast(null, "成功")
                    // The id is saved before the event is posted, so a "send_focus" subscriber
                    // that reads Constant.guanzhuLawyerId sees this id.
                    Constant.guanzhuLawyerId=currId
                    RxBus.getDefault().post(true,"send_focus")
                }
            }

            // Failures only show a retry toast; no state is changed.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                Utils.showToast(null, "网络异常，请重试")
            }

        })
    }

    /**
     * For example, "a，b，c" splits into three strings and adds three item_label_hot chips. An ASCII
     * comma is not a separator, so "a,b" becomes a single chip.
     */
    private fun showLabel(holder1: ContentHolder, str: String) {
        val inflater = LayoutInflater.from(context)
        if (!TextUtils.isEmpty(str)) {
            // labels are separated by full-width commas
            val data: MutableList<String> =
                str.split("，".toRegex()) as MutableList<String>
            if (data != null && data.size > 0) {

                holder1.labelFlawLayout.removeAllViews()
                for (i in data.indices) {
                    // The chip is inflated without a parent, so its root layout params from XML
                    // are dropped and FlowLayout supplies its defaults when it is added.
                    val chip = inflater.inflate(R.layout.item_label_hot, null)
                    val textView = chip.findViewById<TextView>(R.id.text_view)
                    textView.text = data[i]
                    holder1.labelFlawLayout.addView(chip)
                }
            }
        } else {
            holder1.labelFlawLayout.removeAllViews()
        }
    }

    /**
     * Returns the adapter's own list reference. Changes made through it trigger no notify call
     * unless the caller makes one.
     */
    val data: List<AttentionModel.DataBean>?
        get() = list

    /**
     * A null argument is ignored. Each element is appended with !!, so a null element throws, and
     * nothing is added if the adapter's list is null. notifyDataSetChanged then redraws all rows
     * rather than only the new range.
     */
    fun addData(data: List<AttentionModel.DataBean?>?) {
        if (data == null){
            return
        }
        for (bean in data) {
            list?.add(bean!!)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return if (list != null) list!!.size else 0
    }

    /**
     * Looks up each view once per inflated row, so binding does no findViewById work.
     */
    class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_touxiang: ImageView
        var tv_name: TextView
        var tv_ttip:TextView
        var tv_zhicheng: TextView
        var tv_star: TextView
        var ll_layout2: LinearLayout
        var ll_layout1: LinearLayout
        var cancel_attention: TextView
        var tv_price: TextView
        var tv_city: TextView
        var mrb_star: MaterialRatingBar
        var tv_state: TextView
        var tv_state1: TextView
        var labelFlawLayout: FlowLayout


        init {
            mrb_star = itemView.findViewById(R.id.mrb_star)
            tv_ttip = itemView.findViewById(R.id.tv_ttip)

            tv_city = itemView.findViewById(R.id.tv_city)
            iv_touxiang = itemView.findViewById(R.id.iv_touxiang)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_state = itemView.findViewById(R.id.tv_state)
            tv_state1 = itemView.findViewById(R.id.tv_state1)
            tv_zhicheng = itemView.findViewById(R.id.tv_zhicheng)
            ll_layout1 = itemView.findViewById(R.id.ll_layout1)
            ll_layout2 = itemView.findViewById(R.id.ll_layout2)
            tv_star = itemView.findViewById(R.id.tv_star)
            cancel_attention = itemView.findViewById(R.id.cancel_attention)
            labelFlawLayout = itemView.findViewById(R.id.label_flowlayout)
            tv_price = itemView.findViewById(R.id.tv_price)

        }
    }

}
