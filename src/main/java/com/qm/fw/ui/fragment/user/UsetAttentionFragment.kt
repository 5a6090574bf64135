/*
 * Shows the list of entries the signed-in user follows and lets each entry open a details screen
 * or a choice dialog for private message or video. getData loads the list over HTTP and reloads
 * whenever a true "send_focus" RxBus event arrives. Picking video sets MyConfig.checkPosition to 3
 * and hands the fields plus handler to HttpUtils.voucher_list, after which handler may open the
 * card list and a "get_rtc_token" event refreshes the fields and calls genToken. The fields name,
 * lvshiId, headImg, officeName and cardId are shared state written by item clicks and that event,
 * and read later by the dialog, handler and toGetToken.
 */
package com.qm.fw.ui.fragment.user

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.qm.fw.R
import com.qm.fw.base.BaseFragment
import com.qm.fw.bean.EventCardBean
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.emotion.DisplayUtils
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.Utils
import com.qm.fw.adapter.UsetAttentionAdapter
import com.qm.fw.model.AttentionModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.utils.ClickUtil
import com.qm.fw.views.PullableView.MyRecycleview

class UsetAttentionFragment : BaseFragment() {
    /**
     * Stays 0 until a "get_rtc_token" event supplies card_id, so a voucher_list call made before
     * any event passes 0.
     */
    private var cardId = 0
    /**
     * These four fields are overwritten on every non-type-1 item click and on every
     * "get_rtc_token" event; handler and toGetToken read whichever values were written last.
     */
    var lvshiId: Int = 0
    var name: String? = null
    var headImg: String? = ""
    var officeName: String? = ""

    override fun initData() {
        val tipsBarBg: View = mRootView.findViewById(R.id.statusbar)
        Utils.statusBarBg(activity, tipsBarBg)
        // The "send_focus" subscription is registered before the first load, so a change announced
        // during that load still triggers a second getData.
        initListener()
        getData()
        initRxbus()
    }

    private fun initListener() {
        RxBus.getDefault()
            .subscribe(this, "send_focus", object : RxBus.Callback<Boolean>() {
                override fun onEvent(b: Boolean) {
                    // A false payload is ignored, so only true causes a reload.
                    if (b) {
                        //用户关注的律师-UsetAttentionFragment-收到了一个关注变化，重新获取数据
                        L.e("用户关注的律师-UsetAttentionFragment-收到了一个关注变化，重新获取数据")
                        getData()
                    }
                }
            })
    }

    private fun getData() {
        val map: MutableMap<String, String> = HashMap()
        map["uid"] = MMKVTools.getUID().toString()
        map["token"] = MMKVTools.getToken()
        map["minId"] = ""
        L.e("参数：$map")
        Utils.INSTANCE.http.getAttentionList(map)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<AttentionModel>() {
                override fun onNext(response: AttentionModel) {
                    // Any msg other than "success" leaves the list unchanged and reveals the
                    // frame1 empty-state view instead.
                    if ("success" == response.msg) {
                        // Nothing is shown if the response arrives after the fragment's view has been
                        // destroyed.
                        val myRecycleView: MyRecycleview? = view?.findViewById(R.id.attention_recy)
                        if (myRecycleView != null) {
                            myRecycleView.startYeWuAttention(response,
                                object : UsetAttentionAdapter.OnItemClickListener {
                                    override fun onItemClick(view: View, type: Int, position: Int, bean: AttentionModel.DataBean) {
                                        // When isNotFastClick reports false the click is dropped,
                                        // so repeated taps do not open several screens or dialogs.
                                        if (!ClickUtil.isNotFastClick()) {
                                            return
                                        }
                                        if (bean == null) {
                                            return
                                        }
                                        // Type 1 opens the details activity with bean.id passed
                                        // under the key "position". Every other type stores the
                                        // entry in the fields and opens the selection dialog.
                                        if (type == 1) {
                                            L.e("关注页面1跳详情")
                                            ARouter.getInstance()
                                                .build("/user/activity/LvShiDetailsActivity").withInt("position", bean.id)
                                                .navigation()
                                        } else {
                                            L.e("关注页面2打视频")
                                            name = bean.name ?: ""
                                            lvshiId = bean.id
                                            // Falls back from cover to homeImg to an empty string,
                                            // e.g. cover null and homeImg "a" gives "a". The
                                            // dialog is also given bean.cover, but it reads the
                                            // headImg field, so this fallback is what reaches
                                            // navigation.
                                            headImg = bean.cover ?: bean.homeImg ?: ""
                                            officeName = bean.officeName ?: ""
                                            showSelectDialog(bean.name, bean.id, bean.cover, bean.officeName)
                                        }
                                    }
                                })
                        }
                    } else {
                        val noData: FrameLayout? = view?.findViewById(R.id.frame1)
                        noData?.setVisibility(View.VISIBLE)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Network failure shows the same empty-state frame as a non-success reply,
                    // plus a toast.
                    val noData: FrameLayout? = view?.findViewById(R.id.frame1)
                    noData?.setVisibility(View.VISIBLE)
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    /**
     * 视频 or 私信
     */
    fun showSelectDialog(name: String?, lvshiId: Int, image: String?, officeName: String?) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.select_dialog, null)
        val sixin: TextView? = view.findViewById(R.id.sixin)
        val shipin: TextView? = view.findViewById(R.id.shipin)
        val builder: AlertDialog =
            AlertDialog.Builder(context!!).setView(view).create()
        // Gravity, full screen width and zero decor padding are applied to the window before show,
        // turning the dialog into a bottom sheet spanning the screen.
        val window: Window? = builder.getWindow()
        window!!.setGravity(Gravity.BOTTOM)
        val width: Int = DisplayUtils.getScreenWidthPixels(context as Activity?)
        val params: WindowManager.LayoutParams? = builder.getWindow().getAttributes()
        params!!.width = width
        window.setAttributes(params)
        window.getDecorView().setPadding(0, 0, 0, 0)
        window.getDecorView().setBackgroundResource(R.color.bg_edittext_color)
        if (sixin != null) {
            sixin.setOnClickListener {
                L.e("选择的私信，跳转去聊天页面")
                builder.dismiss()
                // Here name and lvshiId are the method parameters, which shadow the fields, while
                // headImg is the field value set before the dialog opened.
                ARouter.getInstance().build("/app/activity/Chatp2pActivity")
                    .withString("lvshi_name", name)
                    .withString("lvshi_id", lvshiId.toString())
                    .withString("lvshi_head", headImg).navigation()
            }
        }
        if (shipin != null) {
            shipin.setOnClickListener {
                builder.dismiss()
                L.e("选择的视频，获取是否有优惠券 lvshiId=$lvshiId")
                // toGetToken acts only when this global flag is 3, so the value must be set before
                // voucher_list can lead to a "get_rtc_token" event.
                MyConfig.checkPosition = 3
                //获取优惠券列表
                HttpUtils.voucher_list(lvshiId.toString(), name, handler, cardId, headImg, officeName)
            }
        }
        builder.show()
    }

    /**
     * Handler() with no Looper binds to the looper of the thread that builds the fragment, so
     * handleMessage runs on that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                //跳转去我的优惠券列表页
                MyConfig.getCardIdCount = 0
                ARouter.getInstance().build("/user/activity/MyCardListActivity")
                    .withInt("lvshi_id", lvshiId)
                    .withString("lvshi_head", headImg)
                    .withString("lvshi_lvsuo", officeName)
                    .withString("lvshi_name", name)
                    .navigation(activity, 111)
            }
        }
    }

    private fun initRxbus() {
        RxBus.getDefault()
            .subscribe(this, "get_rtc_token", object : RxBus.Callback<EventCardBean>() {
                override fun onEvent(bean: EventCardBean) {
                    L.e("关注这边 得到的优惠券ID=" + bean.card_id + "这时的律师ID" + bean.lawyersId)
                    // All five shared fields are replaced from the event before toGetToken runs,
                    // so genToken uses the event's values, not those from the last click.
                    cardId = bean.card_id
                    lvshiId = bean.lawyersId
                    headImg = bean.headImg
                    officeName = bean.officeName
                    name = bean.name
                    toGetToken()
                }
            })
    }

    private fun toGetToken() {
        L.e("checkPosition=" + MyConfig.checkPosition)
        // Only checkPosition 3 calls genToken; e.g. if another screen left it at 2, the event is
        // logged and nothing else happens.
        when (MyConfig.checkPosition) {
            3 ->                 //呼叫视频
                HttpUtils.genToken(lvshiId.toString(), name, cardId, headImg, officeName)
        }
    }

    override fun initView(): Int {
        return R.layout.fragment_attention
    }
}
