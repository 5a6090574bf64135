/*
 * Shows a benefits description page for one of two card kinds, chosen by an integer passed in the
 * launching intent. initData wires up the back button and the title, tints the status bar, and
 * reads the kind into type. It then renders a colored HTML text block into detail_tv and shows or
 * hides the extra heading nianka_title_tv. A value of 1 selects the daily-card text with the
 * heading hidden, and any other value selects the yearly-card text with the heading shown.
 */
package com.qm.fw.ui.activity.user

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.utils.Utils

class QuanYiShuoMingActivity : BaseActivity() {

    /**
     * Card kind. It stays 1 unless the intent extras carry pufaka_type, so a launch with no extras
     * or without that key shows the daily-card text.
     */
    var type = 1
    override fun initView(): Int {
        return R.layout.activity_quan_yi_shuo_ming
    }

    override fun initData() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_tv)?.text = "权益说明"
        val status_bar = findViewById<View>(R.id.status_bar)
        Utils.statusBarBg(mActivity, status_bar)

        // Both the intent and its extras may be null, and either case leaves type at 1; a missing
        // key also yields 1 through the default passed to getInt.
        intent?.let { inte ->
            inte.extras?.let { bundle ->
                type = bundle.getInt("pufaka_type", 1)
            }
        }
        // Only exactly 1 takes this branch; values such as 2, 0 or -1 all fall through to the
        // yearly branch below.
        if (type == 1) {
            findViewById<TextView>(R.id.nianka_title_tv).visibility = View.GONE
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N), so
            // older devices use the single-argument form, and each branch builds the same markup
            // twice.
            val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    "<font color=\"#333333\"><big>一、产品定义</big><br></font>" +
                            "<font color=\"#666666\">全民法务普法卡是为全民法务客户打造的高级年度会员服务，通过提供高品质的客户服务，让客户更加方便、省钱、放心地获取法律咨询服务。<br> </font>" +
                            "<font color=\"#333333\"><big>二、产品费用<br></big></font>" +
                            "<font color=\"#666666\">普法体验日卡：99元/天（推广期9.9元/天，一折）<br></font>" +
                            "<font color=\"#333333\"><big>三、会员权益<br></big></font>" +
                            "<font color=\"#666666\">当日5次任选不同律师视频咨询免费体验一分钟；<br></font>" +
                            "<font color=\"#666666\">当天文字咨询免费。<br></font>", Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(
                    "<font color=\"#333333\"><big>一、产品定义</big><br></font>" +
                            "<font color=\"#666666\">全民法务普法卡是为全民法务客户打造的高级年度会员服务，通过提供高品质的客户服务，让客户更加方便、省钱、放心地获取法律咨询服务。<br> </font>" +
                            "<font color=\"#333333\"><big>二、产品费用<br></big></font>" +
                            "<font color=\"#666666\">普法体验日卡：99元/天（推广期9.9元/天，一折）<br></font>" +
                            "<font color=\"#333333\"><big>三、会员权益<br></big></font>" +
                            "<font color=\"#666666\">当日5次任选不同律师视频咨询免费体验一分钟；<br></font>" +
                            "<font color=\"#666666\">当天文字咨询免费。<br></font>"
                )
            }
            findViewById<TextView>(R.id.detail_tv).text = html
        } else {
            // The heading's visibility is set explicitly in both branches, so its default in the
            // layout no longer matters once initData has run.
            findViewById<TextView>(R.id.nianka_title_tv).visibility = View.VISIBLE
            val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    "<font color=\"#333333\"><big>一、产品定义</big><br></font>" +
                            "<font color=\"#666666\">全民法务普法卡是为全民法务客户打造的高级年度会员服务，通过提供高品质的客户服务，让客户更加方便、省钱、放心地获取法律咨询服务。<br></font>" +
                            "<font color=\"#333333\"><big>二、产品费用<br></big></font>" +
                            "<font color=\"#666666\"> 普法年卡：3650元/年（推广期一折，365元/年）<br></font>" +
                            "<font color=\"#333333\"><big>三、会员权益<br></big></font>" +
                            "<font color=\"#666666\">1）文字咨询律师全年免费；<br></font>" +
                            "<font color=\"#666666\">2）全年30次不同律师视频咨询第一分钟免费；<br></font>" +
                            "<font color=\"#666666\">3）视频咨询所有律师均享8.8折。<br></font>", Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(
                    "<font color=\"#333333\"><big>一、产品定义</big><br></font>" +
                            "<font color=\"#666666\">全民法务普法卡是为全民法务客户打造的高级年度会员服务，通过提供高品质的客户服务，让客户更加方便、省钱、放心地获取法律咨询服务。<br></font>" +
                            "<font color=\"#333333\"><big>二、产品费用<br></big></font>" +
                            "<font color=\"#666666\"> 普法年卡：3650元/年（推广期一折，365元/年）<br></font>" +
                            "<font color=\"#333333\"><big>三、会员权益<br></big></font>" +
                            "<font color=\"#666666\">1）文字咨询律师全年免费；<br></font>" +
                            "<font color=\"#666666\">2）全年30次不同律师视频咨询第一分钟免费；<br></font>" +
                            "<font color=\"#666666\">3）视频咨询所有律师均享8.8折。<br></font>"
                )
            }

            // The parsed Spanned keeps the font colors and big text sizes from the markup, and the
            // TextView renders them directly.
            findViewById<TextView>(R.id.detail_tv).text = html
        }
    }
}
