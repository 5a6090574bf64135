/*
 * Lawyer detail screen whose share button fetches share content from the server and offers a
 * WeChat chat or Moments share. The button first needs the login check and storage permissions to
 * pass. initData sets the global is_detail flag, which onDestroy clears, reads a position extra,
 * and wires the back and share buttons. Sharing then runs shareWechat, getData1 and share_dialog
 * in order, and each step starts only when the one before it succeeds.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.ShareModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 律师详情
 * */
@Route(path = "/user/activity/LvShiDetailsActivity")
class LvShiDetailsActivity : BaseActivity() {

    /**
     * Taken from the "position" extra with a default of 0; in this class it is only logged.
     */
    var currId: Int = 0
    override fun initView(): Int {
        return R.layout.activity_lvshi_details;

    }

    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.view_status))
        // Stays true for as long as this screen exists, even while another screen sits on top,
        // until onDestroy resets it.
        MyConfig.is_detail = true
        currId = intent.getIntExtra("position", 0)
        Log.e("TAG", "initData: 详情页" + currId)
        val backTvDetail = findViewById<TextView>(R.id.tv_back_detail)
        if (null != backTvDetail) {
            backTvDetail.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
        val ivMoreDetail1 = findViewById<ImageView>(R.id.iv_more_detail1)
        if (null != ivMoreDetail1) {
            ivMoreDetail1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Sharing runs only when LoginFirst() returns false.
                    if (!Utils.INSTANCE.LoginFirst()) {
                        shareWechat()
                    }
                }
            })
        }
    }

    private fun shareWechat() {
        //申请读写存储权限
        //使用权限管理工具 RxPermissions
        val rxPermissions = RxPermissions(this)
        // RxPermissions emits one Boolean that is true only if both permissions are granted; a
        // denial does nothing and shows no message.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { aBoolean ->
                if (aBoolean!!) {
                    getData1()
                }
            }
    }

    private fun getData1() {
        Utils.INSTANCE.http.share(Utils.INSTANCE.header).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ShareModel>() {
            override fun onNext(response: ShareModel) {
                val bean = response.data
                // A null data field shows the server's msg instead; a null msg is shown as the
                // text "null".
                if (null != bean) {
                    share_dialog(bean)
                } else {
                    T.s("" + response.msg)
                }
            }

            override fun onError(e: Throwable) {
                // Every error that reaches this observer shows the same generic toast.
                Utils.showToast(null, "网络错误!")
            }
        })
    }

    private fun share_dialog(bean: ShareModel.DataBean) {
        //微信、朋友圈
        //总的分享内容
        val inviteCode = bean.inviteCode;
        val content = bean.content;
        val title = bean.title;
        val url = bean.url;
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setItems(arrayOf("微信", "朋友圈"), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                //i   :       0 微信、其他 朋友圈
                if (i == 0) {
                    ShareUtils.shareXiaoChengXu(this@LvShiDetailsActivity, "", R.mipmap.icon, title, inviteCode,
                        SHARE_MEDIA.WEIXIN)
                } else {
                    // The invite code is added as a query after a hash route, so url X and code A1
                    // give X/#/?inviteCode=A1.
                    ShareUtils.shareWeb(this@LvShiDetailsActivity, "$url/#/?inviteCode=$inviteCode", title, content, "",
                        R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE)

                    Log.e("createWXAPI", "response-share: $url")
                }
            }
        })
        alertDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here pairs with setting it in initData.
        MyConfig.is_detail = false
    }
}
