/*
 * Shows a lawyer's certification details. initData reads the "lvshi_id" extra and passes it to
 * getData, which sends it with the stored uid and token. On a reply whose msg is "success",
 * getData keeps the returned bean in the activity and writes its fields into the layout's text
 * views and banner image. The banner click handler reads that same bean, so tapping does nothing
 * before a successful reply has arrived.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.draggable.library.extension.ImageViewerHelper
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.ProfessionModel2
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import org.json.JSONObject

@Route(path = "/user/activity/ProfessionCertifyActivity")
class ProfessionCertifyActivity : BaseActivity() {
    /**
     * Stays null until getData's success callback sets it, and the banner click checks it before
     * use.
     */
    var bean: ProfessionModel2.DataBean? = null
    override fun initData() {
        Utils.statusBarBg(this.mActivity, findViewById<View>(R.id.status_bar))
        if (intent != null && intent.extras != null) {
            // A missing "lvshi_id" is sent as -1, and no request is made at all when the intent
            // carries no extras.
            getData(intent.getIntExtra("lvshi_id", -1))
        }

        val bannerView = findViewById<ImageView>(R.id.banner_view)
        bannerView?.setOnClickListener {
            if(bean!=null){
                val certifys = ArrayList<String>()
                // Only non-empty certificate and check image URLs are collected, so with both
                // empty no viewer opens.
                if(!TextUtils.isEmpty(bean!!.getLawLicenses().certificate)) certifys.add(bean!!.getLawLicenses().certificate)
                if(!TextUtils.isEmpty(bean!!.getLawLicenses().certificateCheck)) certifys.add(bean!!.getLawLicenses().certificateCheck)
                if(certifys.size>0)
                    ImageViewerHelper.showImages(mContext, certifys)
            }
        }
    }

    private fun getData(lawyerId: Int) {
        val data1 = HashMap<String, String>()
        data1["uid"] = "" + MMKVTools.getUID()
        data1["token"] = MMKVTools.getToken()
        data1["lawyer"] = lawyerId.toString()
        val data2 = HashMap<String, String>()
        // A second map carrying a fixed type of "2" goes to detailed2 alongside the identity and
        // lawyer fields.
        data2["type"] = "2"
        Utils.INSTANCE.getHttp().detailed2(data1, data2).compose(CommonSchedulers.tomain()).subscribe(object :
            BaseObserver<ProfessionModel2>() {
            override fun onNext(baseModel: ProfessionModel2) {
                Log.e("TAG", "AuthResultModel " + baseModel.msg)
                // Any other msg leaves the bean null and the views unfilled.
                if ("success" == baseModel.msg) {
                    L.e("data=" + baseModel.data.toString())
                    try {
                        // The bean is stored before the views are filled, so an exception further
                        // down still leaves it usable by the banner click.
                        bean = baseModel.data
                        // the city field holds a JSON object string
                        var city = bean?.lawLicenses?.city ?: ""
                        // An empty or non-JSON city string is read as an empty object, so the
                        // city text stays blank and the other views are still filled.
                        var cityObj = try { JSONObject(city) } catch (e: Exception) { JSONObject() }
                        findViewById<TextView>(R.id.tv_name)?.run {
                            setText(bean?.user?.name ?: "")
                        }
                        findViewById<TextView>(R.id.tv_bianhao)?.run {
                            setText(bean?.lawLicenses?.number.toString())
                        }
                        findViewById<TextView>(R.id.tv_nianxian)?.run {
                            setText("" + bean?.lawLicenses?.workYear + "年")
                        }
                        findViewById<TextView>(R.id.tv_city)?.run {
                            setText(cityObj.optString("city"))
                        }
                        findViewById<TextView>(R.id.tv_lvsuo)?.run {
                            setText(bean?.lawLicenses?.profession ?: "")
                        }
                        findViewById<TextView>(R.id.tv_lingyu)?.run {
                            setText(bean?.user?.labels ?: "")
                        }
                        findViewById<TextView>(R.id.tv_riqi)?.run {
                            // Keeps the first ten characters, so a 19-character timestamp shows
                            // only its date part; a shorter string throws, and the catch below
                            // then skips the image load.
                            setText(bean?.lawLicenses?.grantTime?.substring(0, 10))
                        }
                        findViewById<TextView>(R.id.tv_jiguan)?.run {
                            setText(bean?.lawLicenses?.licensingBodies?:"")
                        }

                        // Falls back to certificateCheck only when certificate is null; an empty
                        // certificate string is still passed on.
                        GlideUtils.getInstance().show(mActivity,bean?.lawLicenses?.certificate?:bean?.lawLicenses?.certificateCheck,
                            findViewById<ImageView>(R.id.banner_view))
                    } catch (e: Exception) {
                        // Views set before the failing step keep their text.
                        Log.e("TAG", "AuthResultModel: ...." + e)
                        e.printStackTrace()
                    }
                }
            }

            // A failed request only shows a toast, and the bean stays null.
            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }
        })
    }




    override fun initView(): Int {
        return R.layout.activity_certify_profess
    }
}
