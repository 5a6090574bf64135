/*
 * Shows a lawyer's education certification record. On start it sets the title and status bar and
 * wires the back and image-tap handlers. If the launching intent has any extras, it requests the
 * record for the "lvshi_id" extra. A successful response fills the text views, loads the diploma
 * image with Glide and is kept in bean, so a tap on the image can open the diploma URL in a
 * full-screen viewer. A null record shows frame1 instead, and a network failure only shows a
 * toast.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.draggable.library.extension.ImageViewerHelper
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.EduCertifiyModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils

@Route(path = "/user/activity/EduCertifyActivity")
class EduCertifyActivity : BaseActivity(){

    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "学历认证信息"
        Utils.statusBarBg(mActivity, findViewById(R.id.toolbar))
        setOnclick()
        if (intent?.extras != null){
            // If other extras exist but "lvshi_id" is missing, -1 is sent as the lawyer id.
            getData(intent.getIntExtra("lvshi_id",-1))
        }
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.tupian)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Taps do nothing before a response arrives or when the diploma URL is empty,
                // because bean is only set in onNext.
                if (bean != null && !TextUtils.isEmpty(bean!!.diploma)){
                    ImageViewerHelper.showSimpleImage(mContext,bean!!.diploma)
                }
            }
        })
    }

    /**
     * Holds the data of the last response whose msg was "success". It is null until then, and also
     * null when such a response carries no data.
     */
    var bean : EduCertifiyModel.DataBean ?= null
    private fun getData(lawyerId : Int) {
        // map carries uid, token and lawyer, and map1 carries type "1". They are passed as the two
        // arguments of detailed1.
        var map : HashMap<String,String> = HashMap()
        map["uid"] = "${MMKVTools.getUID()}"
        map["token"] = MMKVTools.getToken()
        map["lawyer"] = lawyerId.toString()
        var map1 : HashMap<String,String> = HashMap()
        map1["type"] = "1"
        Utils.INSTANCE.http.detailed1(map,map1)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<EduCertifiyModel>(){
                override fun onNext(e: EduCertifiyModel) {
                    // Responses whose msg is not "success" are ignored with no message, and bean
                    // keeps its earlier value.
                    if ("success" == e?.msg){
                        Log.e("TAG","律师学历信息： ${e?.data}")
                        bean = e?.data
                        try {
                            if (e?.data == null){
                                findViewById<FrameLayout>(R.id.frame1)?.visibility = View.VISIBLE
                                // This return leaves only onNext, so the text fields keep their
                                // layout defaults.
                                return
                            }
                            findViewById<TextView>(R.id.yuanxiao)?.text = e?.data?.school ?: ""
                            findViewById<TextView>(R.id.zhuanye)?.text = e?.data?.major ?: ""
                            // A null education level becomes 0 before MyConfig.getEduStr turns it
                            // into text.
                            findViewById<TextView>(R.id.cengci)?.text = MyConfig.getEduStr(e?.data?.education ?: 0)
                            var date = e?.data?.graduateTime
                            if (date != null) {
                                // Keeps the first 10 characters, so "2015-06-30 00:00:00" becomes
                                // "2015-06-30". A string shorter than 10 throws, and the catch
                                // below logs it, leaving the number, name and image unset.
                                date = date.substring(0,10)
                            }
                            findViewById<TextView>(R.id.shijain)?.text = date ?: ""
                            findViewById<TextView>(R.id.bianhao)?.text = e?.data?.diplomaNum ?: ""
                            findViewById<TextView>(R.id.tv_name)?.text = e?.data?.name ?: ""
                            Glide.with(this@EduCertifyActivity).load(e?.data?.diploma).into(findViewById<ImageView>(R.id.tupian))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            L.e(e.toString())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误!")
                }
            })
    }

    override fun initView(): Int {
      return R.layout.activity_certify_edu
    }
}
