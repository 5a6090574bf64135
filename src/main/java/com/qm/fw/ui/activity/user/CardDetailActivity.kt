/*
 * Shows the details of one voucher. It is opened through the ARouter path and given a VoucherData
 * serialized under "data". showData fills in the price, the date it was received and a description
 * that includes the price. For status 1 or 2 it also shows the time left until pastTime, computed
 * by TimeUtil.getDatePoor against the current time. Any other status shows an expired label.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.VoucherData
import com.qm.fw.utils.L
import com.qm.fw.utils.TimeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 卡券说明
 */
@Route(path = "/user/activity/CardDetailActivity")
class CardDetailActivity : BaseActivity() {

    /**
     * Stays null when the intent or its extras are missing, and showData is then skipped.
     */
    var bean: VoucherData? = null

    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "卡券说明"
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                bean = bundle.getSerializable("data") as VoucherData
                L.e("bean=$bean")
                if (bean != null) {
                    showData()
                }
            }
        }
        setOnclick()
    }

    override fun initView(): Int {
        return R.layout.activity_card_detail
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
    }

    private fun showData() {
        findViewById<TextView>(R.id.money_tv)?.setText(bean?.price.toString())
        // Keeps the first ten characters of createTime. A shorter string makes substring throw.
        findViewById<TextView>(R.id.get_date_tv)?.setText(bean?.createTime?.substring(0, 10).toString())
        findViewById<TextView>(R.id.shuoming_tv)
                ?.setText("1.自领取之日起90日有效；\n2.使用视频咨询时，可以直接兑换所有收费标准" + bean?.price + "元/分钟的律师视频咨询免费时长1分钟；\n3.一经兑换使用即时作废。\n")
        var sf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Parses the first ten characters of pastTime as yyyy-MM-dd. This happens before the
        // status check, so it runs even for expired vouchers.
        var data = sf.parse(bean?.pastTime?.substring(0, 10));
        // Only status 1 or 2 shows the remaining time. Every other value, including a null status,
        // shows the expired text.
        if (bean?.status == 1 || bean?.status == 2)
            findViewById<TextView>(R.id.youxiaoqi_tv)?.setText(TimeUtil.getDatePoor(data, Date()))
        else
            findViewById<TextView>(R.id.youxiaoqi_tv)?.setText("已过期")
    }
}
