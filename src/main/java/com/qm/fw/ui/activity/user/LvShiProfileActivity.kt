/*
 * Shows one profile whose int id arrives as the "lvshiId" extra: it fetches the matching LawInfo
 * through the shared HTTP client and fills the title, text fields, two tag rows and the main image
 * from it. initData wires the title bar and image tap, then calls loadData. showData runs only
 * after a response with non-null data, which is first stored in lawInfo so the image click handler
 * can read it later. showZhiWei and showLingyu split comma-separated strings into tags and rebuild
 * their FlowLayouts.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.draggable.library.extension.ImageViewerHelper
import com.nex3z.flowlayout.FlowLayout
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.LawInfo
import com.qm.fw.bean.LawInfoData
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.Utils

/**
 * 律师个人形象
 */
@Route(path = "/user/activity/LvShiProfileActivity")
class LvShiProfileActivity : BaseActivity() {
    /**
     * Null until the first successful response; until then a tap on the image does nothing.
     */
    var lawInfo: LawInfoData? = null
    /**
     * Stays 0 when there are no extras or no "lvshiId" key, and the request is then sent with id
     * "0".
     */
    var lvShiId = 0

    override fun initView(): Int {
        return R.layout.activity_lvshi_profile
    }

    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.title_layout))
        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                lvShiId = bundle.getInt("lvshiId")
            }
        }

        // Kept empty until showData puts the name here.
        findViewById<TextView>(R.id.title_tv)?.text  = ""
        findViewById<ImageView>(R.id.right_iv)?.visibility = View.GONE
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }

        // The viewer always opens homeImg, even when showData displayed cover in this view.
        findViewById<AppCompatImageView>(R.id.home_image)?.setOnClickListener {
            if (lawInfo?.homeImg != null) {
                // Together with the null check above, an empty homeImg also leaves the tap without
                // effect.
                if (!TextUtils.isEmpty(lawInfo?.homeImg)) {
                    ImageViewerHelper.showSimpleImage(mContext, lawInfo?.homeImg.toString())
                }
            }
        }

        loadData()
    }

    private fun loadData() {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = "$lvShiId"//律师id
        // If getHttp returns null, the safe calls skip the request and the screen keeps its empty
        // placeholders.
        Utils.INSTANCE.getHttp()?.getLawInfo(Utils.INSTANCE.getHeader(), map)
            ?.compose(CommonSchedulers.tomain())
            ?.subscribe(object : BaseObserver<LawInfo>() {
                override fun onNext(response: LawInfo) {
                    // A response without data is ignored, so fields set earlier stay as they were.
                    if (null != response.data) {
                        lawInfo = response.data
                        showData()
                    }
                }

                // Failures are only logged; the user sees no message.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Log.e("TAG", "onNext5634: " + e.message)
                }
            })
    }

    private fun showData() {
        findViewById<TextView>(R.id.title_tv)?.text = lawInfo?.name ?: ""

        //标签处理
        var label_str = lawInfo?.workAuth?.honor?:""
        showZhiWei(label_str)
        var lingyu_str = lawInfo?.workAuth?.speciality ?: ""
        showLingyu(lingyu_str)

        // The placeholder appears only when introduce is null; an empty string is shown as it is.
        findViewById<AppCompatTextView>(R.id.profile_tv)?.text = lawInfo?.workAuth?.introduce ?: "还未填写"
        findViewById<AppCompatTextView>(R.id.name_tv)?.text = lawInfo?.name ?: ""
        findViewById<AppCompatTextView>(R.id.address_tv)?.text = lawInfo?.city ?: ""
        findViewById<AppCompatTextView>(R.id.shiwusuo_tv)?.text = lawInfo?.officeName ?: ""
        findViewById<AppCompatTextView>(R.id.xingji_tv)?.text = "" + lawInfo?.levelName + "律师"
        // Built by concatenation, so workYear 5 gives "执业5年".
        findViewById<AppCompatTextView>(R.id.work_year_tv)?.text = "执业" + lawInfo?.workYear + "年"

        //主图
        val img = if (TextUtils.isEmpty(lawInfo?.cover)) lawInfo?.homeImg else lawInfo?.cover
        // Prefers cover; a null or empty cover falls back to homeImg.
        GlideUtils.getInstance().
                    show(mActivity, img, findViewById<ImageView>(R.id.home_image))
    }

    fun showZhiWei(show_str: String) {
        var inflater = LayoutInflater.from(this)
        if (!TextUtils.isEmpty(show_str)) {
            // Only the full-width comma splits, and trailing empty pieces are dropped: "a，b，"
            // gives ["a","b"], while "a,b" with an ASCII comma stays one tag. "，" alone gives an
            // empty array, so old tags are not cleared.
            var label_array = show_str.split("，".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (label_array.size > 0) {
                // Cleared before adding so repeated calls do not stack tags twice.
                findViewById<FlowLayout>(R.id.zhiwei_flowlayout)?.removeAllViews()

                for (i in label_array.indices) {
                    // Inflated without a parent; the FlowLayout applies its own layout params in
                    // addView.
                    var view = inflater.inflate(R.layout.item_zhiwei_label, null)
                    view.findViewById<TextView>(R.id.text_view).text = label_array[i]
                    findViewById<FlowLayout>(R.id.zhiwei_flowlayout)?.addView(view)
                }
            }
        } else {
            findViewById<FlowLayout>(R.id.zhiwei_flowlayout)?.removeAllViews()
        }
    }

    /**
     * Same steps as showZhiWei, but for the lingyu row and its item layout.
     */
    fun showLingyu(show_str: String) {
        var inflater = LayoutInflater.from(this)
        if (!TextUtils.isEmpty(show_str)) {
            var label_array = show_str.split("，".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (label_array.size > 0) {
                findViewById<FlowLayout>(R.id.lingyu_flowlayout)?.removeAllViews()

                for (i in label_array.indices) {
                    var view = inflater.inflate(R.layout.item_lingyu_label, null)
                    view.findViewById<TextView>(R.id.text_view).text = label_array[i]
                    findViewById<FlowLayout>(R.id.lingyu_flowlayout)?.addView(view)
                }
            }
        } else {
            findViewById<FlowLayout>(R.id.lingyu_flowlayout)?.removeAllViews()
        }
    }
}
