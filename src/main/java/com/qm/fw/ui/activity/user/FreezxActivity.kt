/*
 * Lists the lawyers offering free consultation today. A tap of type 1 opens the lawyer's detail
 * page, and any other type opens a bottom dialog to choose private message or video. The tapped
 * lawyer's name, id, head image and office are kept in fields because later steps read them. The
 * video option calls voucher_list with the handler, whose message 1 opens the card list for
 * request 111, and onActivityResult then passes the returned card id and those fields to genToken.
 * CacheBean.optional is true while this screen exists and is cleared in onDestroy.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.R
import com.qm.fw.adapter.FreeAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.FreeModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.emotion.DisplayUtils
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils
import com.qm.fw.views.PullableView.MyRecycleview

@Route(path = "/user/activity/FreezxActivity")
class FreezxActivity :BaseActivity() {
    /**
     * Card id returned from the card list, or 0 when none is returned. It is passed to both
     * voucher_list and genToken.
     */
    private var cardId = 0
    var lvshiId:Int=0
    var name: String? =null
    var headImg :String = ""
    var officeName : String = ""
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity. Only what == 1 is handled: it resets MyConfig.getCardIdCount and opens
     * MyCardListActivity with request code 111, which onActivityResult matches.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    MyConfig.getCardIdCount = 0
                    ARouter.getInstance().build("/user/activity/MyCardListActivity")
                            .withInt("lvshi_id", lvshiId)
                            .withString("lvshi_head",headImg)
                            .withString("lvshi_lvsuo",officeName)
                            .withString("lvshi_name", name)
                            .navigation(mActivity,111)
                }
            }
        }
    }
    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.title_tv)?.text = "法律援助"
        CacheBean.optional = true;
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        CacheBean.optional = false;
    }

    private fun loadData() {
        var map = HashMap<String,String>()
        // minId is sent empty to consult1, together with Utils.INSTANCE.header.
        map["minId"] = ""
        Utils.INSTANCE.http.consult1(Utils.INSTANCE.header,map)
            .compose(CommonSchedulers.tomain())
            .subscribe(object :BaseObserver<FreeModel>(){
                override fun onNext(e: FreeModel) {
                    L.e("今日免费服务律师==" + (e?.data?.size ?: 0))
                    // A list of 3 lawyers shows "今日免费服务律师3人", and null data shows 0.
                    findViewById<TextView>(R.id.jrmf_num_tv)?.text = "今日免费服务律师${e?.data?.size ?: 0}人"
                    findViewById<MyRecycleview>(R.id.my_recy)?.startYeWuFree(e,object : FreeAdapter.OnItemClickListener{
                        override fun onItemClick(
                            view: View?,
                            type: Int,
                            position: Int,
                            itemBean: FreeModel.DataBean?
                        ) {
                            // Taps that ClickUtil reports as too fast are dropped before any
                            // navigation.
                            if (!ClickUtil.isNotFastClick()) return;
                            if (type == 1){
                                L.e("免费咨询 1跳详情页面")
                                // The detail page gets the lawyer id under the key "position".
                                ARouter.getInstance().build("/user/activity/LvShiDetailsActivity")
                                    .withInt("position",itemBean!!.id).navigation()
                            }else{
                                // When LoginFirst returns true the tap ends here, and the stored
                                // lawyer fields keep their earlier values.
                                if (Utils.INSTANCE.LoginFirst()) return
                                L.e("免费咨询 2选择方式")
                                name = itemBean?.name ?: ""
                                lvshiId = itemBean!!.id
                                // cover is used first, then homeImg, then an empty string when
                                // both are null.
                                headImg = itemBean?.cover ?: itemBean?.homeImg ?: ""
                                officeName = itemBean?.officeName ?: ""
                                // The dialog gets cover as a parameter, but its private-message
                                // option reads the headImg field set just above, which may hold
                                // homeImg.
                                showSelectDialog(itemBean?.name,itemBean.id,itemBean?.cover,itemBean?.officeName)//选择法律咨询方式
                            }
                        }
                    })
                }

                override fun onError(e: Throwable) {
                    e?.printStackTrace()
                    Utils.showToast(null,"网络错误！")
                }
            })
    }

    //选择法律咨询方式
    fun showSelectDialog(name : String?, lvshiID : Int, image : String?, officeName : String?){
        val inflate = LayoutInflater.from(context).inflate(R.layout.select_dialog, null)
        val sixin = inflate.findViewById<View>(R.id.sixin) as TextView
        val shipin = inflate.findViewById<View>(R.id.shipin) as TextView
        // Built as a dialog anchored to the bottom with zero decor padding. setLayout, called
        // after the attributes, sets match-parent width and wrap-content height.
        val builder = AlertDialog.Builder(mActivity!!).setView(inflate).create()
        val window = builder.window
        window.setGravity(Gravity.BOTTOM)

        val width = DisplayUtils.getScreenWidthPixels(mActivity)
        val params = builder.window.attributes
        params.width = width
        window.attributes = params
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundResource(R.color.bg_edittext_color)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        sixin?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                L.e("选择的私信，跳转去聊天页面")
                builder.dismiss()
                // lvshi_id is sent as a string here, while the card-list route gets an int extra.
                ARouter.getInstance().build("/app/activity/Chatp2pActivity")
                    .withString("lvshi_name", name)
                    .withString("lvshi_id", lvshiID.toString())
                    .withString("lvshi_head", headImg)
                    .navigation()
            }
        })
        shipin?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                builder.dismiss()
                L.e("选择的视频，获取是否有优惠券 lvshiId=" + lvshiID)
                // Passes the handler, whose message 1 opens the card list, and cardId, which still
                // holds any card chosen earlier on this screen.
                HttpUtils.voucher_list(lvshiID.toString(), name, handler, cardId, headImg, officeName)
            }
        })
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 111, including one with null data, calls genToken, using card id
        // 0 when none came back.
        if (requestCode == 111){
            //卡券回调
            cardId = data?.getIntExtra("card_id", 0) ?: 0
            // Uses the lawyer fields stored at tap time, not the dialog's parameters.
            HttpUtils.genToken(lvshiId.toString(), name, cardId, headImg, officeName)//生成token
        }
    }

    override fun initView(): Int {
        return R.layout.activity_freezx;
    }

}
