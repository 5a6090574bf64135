/*
 * Loads the lawyer's licence record once on open and fills the licence fields from its lawLicenses
 * part. The loaded record is kept in bean so that the re-certify button can pass it to
 * PracticeCertifyActivity. That button works whether or not the request has finished. If no record
 * has arrived yet, it opens the form empty.
 */
package com.qm.fw.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.ProfessionModel2
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.Utils
import org.json.JSONObject

/**
 * 执业资格认证结果: the lawyer's own approved practice licence (certDetailed2, type 2), with a
 * "重新认证" button that opens the licence form prefilled.
 */
class CertifyResultOneActivity : BaseActivity() {
    /**
     * Null until a reply with msg "success" arrives; the re-certify button reads it at click time.
     */
    private var bean: ProfessionModel2.DataBean? = null

    override fun initView(): Int {
        return R.layout.activity_certify_result_one
    }

    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view))
        changeNight(findViewById(R.id.title_bar_rl))
        findViewById<TextView>(R.id.title_tv)?.setText(R.string.title_certify_result_one)
        findViewById<View>(R.id.back_tv)?.setOnClickListener { finish() }
        // The "certify" and "data" extras are added only when a record has loaded. In every case
        // this screen finishes after starting the form.
        findViewById<View>(R.id.certify_again_tv)?.setOnClickListener {
            val intent = Intent(this, PracticeCertifyActivity::class.java)
            val data = bean
            if (data != null) {
                intent.putExtra("certify", "重新认证")
                intent.putExtra("data", data)
            }
            startActivity(intent)
            finish()
        }
        getData()
    }

    private fun getData() {
        val map = HashMap<String, String>()
        // Type "2" selects which certification record certDetailed2 returns.
        map["type"] = "2"
        Utils.INSTANCE.getHttp().certDetailed2(Utils.INSTANCE.getHeader(), map).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<ProfessionModel2>() {
                override fun onNext(baseModel: ProfessionModel2) {
                    // A reply with any other msg is dropped silently, and the fields keep their
                    // layout defaults.
                    if ("success" != baseModel.msg) {
                        return
                    }
                    // bean is stored before the licence check, so the re-certify form is prefilled
                    // even when lawLicenses is null and nothing is displayed.
                    bean = baseModel.data
                    val licenses = baseModel.data?.lawLicenses ?: return
                    findViewById<TextView>(R.id.licence_office_tv)?.text = licenses.name ?: ""
                    findViewById<TextView>(R.id.licence_firm_tv)?.text = licenses.profession ?: ""
                    findViewById<TextView>(R.id.licence_number_tv)?.text = licenses.number ?: ""
                    findViewById<TextView>(R.id.licence_year_tv)?.text = "${licenses.workYear}"
                    // The city is passed through cityText, which turns the stored JSON into a
                    // province and city pair.
                    findViewById<TextView>(R.id.licence_city_tv)?.text = cityText(licenses.city ?: "")
                    val grantTime = licenses.grantTime ?: ""
                    // Only the first ten characters of the grant time are kept, the date part of a
                    // "yyyy-MM-dd hh:mm" value. Shorter values are shown whole.
                    findViewById<TextView>(R.id.licence_grant_tv)?.text =
                        if (grantTime.length >= 10) grantTime.substring(0, 10) else grantTime
                    findViewById<TextView>(R.id.licence_bodies_tv)?.text = licenses.licensingBodies ?: ""
                    // The certificate image is used when it is non-null, otherwise
                    // certificateCheck.
                    GlideUtils.getInstance().show(mActivity, licenses.certificate ?: licenses.certificateCheck,
                        findViewById<ImageView>(R.id.licence_image_iv))
                }

                // This replaces the base class's logging with a toast only.
                override fun onError(e: Throwable) {
                    Utils.showToast(null, "获取信息失败，请重试")
                }
            })
    }

    /**
     * The city is stored as JSON, e.g. {"province": "省", "city": "市", "area": "区"}; anything else
     * is shown as it is.
     */
    private fun cityText(city: String): String {
        // Only province and city are joined, so the area is dropped, and a missing key adds "". An
        // empty or non-JSON string makes JSONObject throw, so the raw text is returned.
        return try {
            val json = JSONObject(city)
            json.optString("province") + json.optString("city")
        } catch (e: Exception) {
            city
        }
    }
}
