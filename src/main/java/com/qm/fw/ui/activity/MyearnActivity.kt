/*
 * Shows the user's earnings: on start it fetches income data once and fills two amount labels and
 * an order list. getData() sends the request headers and a minId that is always empty. It writes
 * ktx and zt into the labels, showing "0" when either is null, and hands data.orders to the custom
 * MyRecycleview. The withdrawal button forwards whatever the account_money label shows at click
 * time to WithdrawalActivity, and the introduction button routes to the withdrawal explanation
 * screen.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BalanceModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils
import com.qm.fw.views.PullableView.MyRecycleview

@Route(path = "/app/activity/MyearnActivity")
class MyearnActivity : BaseActivity(){
    override fun initView(): Int {
        return R.layout.activity_myearn
    }

    private var yue: String ?= null
    private var type: String ?= null
    private val minId:String ="";


    override fun initData() {
        val textView = findViewById<TextView>(R.id.title_tv)
        textView.setText("我的收益")
        val view = findViewById<View>(R.id.statusbar_view)
        Utils.statusBarBg(mActivity,view)

        // The header colour follows the user role, the same choice the other activities here make.
        if (MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531))
        }
        // Click handlers are bound before the request is sent, so the buttons respond even while
        // income data is still loading.
        setOnclick()
        getData()
    }


    fun getData(){
        val params=HashMap<String, String>()
        params["minId"] = "$minId"
        L.e("map=$params")
        Utils.INSTANCE.http.get_income(Utils.INSTANCE.getHeader(),params)
            .compose(CommonSchedulers.tomain())
            .subscribe(object :BaseObserver<BalanceModel>(){
                override fun onNext(m: BalanceModel) {
                    L.e("==" + m.msg)
                    // A reply with any other msg changes nothing on screen and shows no message.
                    if ("success" == m.msg) {
                        val data = m.data
                        L.e("----"+data.ktx)
                        L.e("----"+data.zt)
                        L.e("----"+data.orders.size)

                        findViewById<TextView>(R.id.account_money)?.let {
                            it.setText((data.ktx ?: "0").toString())
                        }

                        findViewById<TextView>(R.id.diamon_balance)?.let {
                            it.setText((data.zt ?: "0").toString())
                        }

                        findViewById<MyRecycleview>(R.id.myrecyview)?.let {
                            it.startEarn(data.orders)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // On failure the list view still gets a startEarn call, with null in place of
                    // the orders.
                    Utils.showToast(null,"网络错误!")
                    findViewById<MyRecycleview>(R.id.myrecyview)?.let {
                        it.startEarn(null)
                    }
                }

            })

    }

    fun setOnclick(){
        val back_tv = findViewById<TextView>(R.id.back_tv)
        if (back_tv != null) {
            back_tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }

        val tv_balance_withdrawal1 = findViewById<TextView>(R.id.tv_balance_withdrawal1)
        tv_balance_withdrawal1?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                        val intent: Intent = Intent(this@MyearnActivity, WithdrawalActivity::class.java)
                        // The amount is read from the label, not from the response, so tapping
                        // before getData() succeeds passes the layout's initial text.
                        findViewById<TextView>(R.id.account_money).let {
                            intent.putExtra("yue", ""+it?.text)
                        }
                        // way is fixed at 2 for every launch from this screen.
                        intent.putExtra("way", 2)
                        startActivity(intent)
                }

            });
        }
        val tv_introduction = findViewById<TextView>(R.id.tv_introduction)
        tv_introduction?.let {
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // This path must match the @Route on IntroduceActivity for ARouter to resolve
                    // it.
                    ARouter.getInstance()
                        .build("/app/activity/IntroduceActivity")
                        .navigation()
                }

            });
        }

    }

}
