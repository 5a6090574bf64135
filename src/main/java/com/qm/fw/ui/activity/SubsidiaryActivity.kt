/*
 * Shows the balance detail list. It titles the screen, tints the header by role, and requests
 * wallet details once at start, passing the result to the MyRecycleview. The request is sent from
 * initData before the back button is wired, and its result comes back through
 * CommonSchedulers.tomain.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.WalletDetailModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.PullableView.MyRecycleview

@Route(path = "/app/activity/SubsidiaryActivity")
class SubsidiaryActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_subsidiary
    }

    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "余额明细"
        Utils.statusBarBg(mActivity, findViewById(R.id.status_view))

        // Lawyers get titleColor and other users get c_0e1531, the same split WithdrawalActivity
        // uses.
        if (MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531))
        }

        getData()
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    fun getData() {
        val formmap: MutableMap<String, String> = HashMap()
        // The "" + prefix turns the id into a string for the form; for example, 42 becomes "42".
        // minId and type are sent as empty strings.
        formmap["uid"] = "" + MMKVTools.getUID()
        formmap["token"] = MMKVTools.getToken()
        formmap["minId"] = ""
        formmap["type"] = ""
        Utils.INSTANCE.http.walletDetail(formmap).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<WalletDetailModel>() {
            override fun onNext(balanceListModel: WalletDetailModel) {
                L.e("msg==" + balanceListModel.msg)
                // A non-success msg leaves the list untouched. Only a network error passes null to
                // startYeWu6 and shows a toast.
                if ("success" == balanceListModel.msg) {
                    findViewById<MyRecycleview>(R.id.myrecyview)?.startYeWu6(balanceListModel.data)
                }
            }

            override fun onError(ex: Throwable) {
                L.e("出错了==$ex")
                findViewById<MyRecycleview>(R.id.myrecyview)?.startYeWu6(null)
                Utils.showToast(null, "网络错误!")
            }
        })
    }
}
