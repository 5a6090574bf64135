/*
 * Shows a three-column grid of six voucher slots, lets the user claim one, and shares an invite
 * link. initData fills the grid with six local placeholders whose status is -1. It then starts
 * independent requests for vouchers, identity status and invitation counts, and vouchers() writes
 * server entries over the placeholders by index. A tap on a slot goes through myOnclickListener,
 * which sends a claim request. If the server says identity verification is needed, showAuthDialog
 * sends the user to a verification screen chosen from `identity`. The invite button runs a chain:
 * storage permission, then share data, then a WeChat chat or Moments choice.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.R
import com.qm.fw.adapter.HongBaoAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.IdentityAuthResultBean
import com.qm.fw.bean.InvitationBean
import com.qm.fw.model.BaseModel
import com.qm.fw.model.ShareModel
import com.qm.fw.model.VouchersModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.L
import com.qm.fw.utils.ShareUtils
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_hongbao.*

@Route(path = "/app/activity/HongBaoActivity")
class HongBaoActivity : BaseActivity() {

    // Holds exactly six entries after initListData; vouchers() replaces entries in place and never
    // changes the size, and the adapter is given this same list.
    private val list = mutableListOf<VouchersModel.DataBean>()
    // Stays -1 until getIdentityAuth gets an answer; showAuthDialog reads it when the button is
    // clicked, not when the dialog is built.
    var identity = -1
    var mAdapter: HongBaoAdapter? = null
    // Created on the first showAuthDialog call and reused afterwards.
    private var mDialog: Dialog? = null

    companion object {
        /**
         * Lives in the companion, so it is shared by every HongBaoActivity instance rather than
         * owned by one.
         */
        var dialog: Dialog? = null
    }

    override fun initView(): Int {
        return R.layout.activity_hongbao
    }

    // initListData runs before the requests are sent so that the six placeholders exist when
    // vouchers() replaces them by index.
    override fun initData() {
        title_tv?.text = "红包"
        Utils.statusBarBg(mActivity, titlebar)
        setOnclick()

        initListData()
        vouchers()
        getIdentityAuth()
        getMyInvitation()

        liji_yaoqing_tv?.setOnClickListener {
            shareWechat()
        }

        nest_scroll_view?.smoothScrollTo(0, 0)

    }

    fun setOnclick() {
        //返回
        back_tv?.setOnClickListener { finish() }
    }
    // Safe to call more than once: the list is rebuilt each time, but the adapter and its listener
    // are created only while mAdapter is null.
    fun initListData() {
        L.e("初始化数据")
        list.clear()
        //先根据本地一个6个元素的初始集合
        for (i in 0..5) {
            val typeModel = VouchersModel.DataBean()
            typeModel.status=-1
            list.add(typeModel)
        }
        if (mAdapter == null) {
            mAdapter = HongBaoAdapter(this)
            mAdapter!!.setMyOnclickListener(myOnclickListener)
        }
        // Three columns with six entries gives two rows of three.
        recycler_view?.layoutManager = GridLayoutManager(mContext, 3)
        recycler_view?.adapter = mAdapter

        L.e("list.size=" + list.size)
        mAdapter?.setList(list)
        mAdapter?.notifyDataSetChanged()
    }

    var myOnclickListener: HongBaoAdapter.MyOnclickListener =
        object : HongBaoAdapter.MyOnclickListener {
            // A claim request is sent only when isOK > 0 and isLingQu == 0; isLingQu != 0 only
            // shows a toast, and isOK <= 0 shows a different toast for position 5 than for any
            // other slot.
            override fun onClick(position: Int, isOK: Int, isLingQu: Int) {
                if (isOK > 0) {
                    if (isLingQu == 0) {
                        val hashMap = HashMap<String, String>()
                        // The server type is the slot position plus one, so slot 0 sends "1" and
                        // slot 5 sends "6".
                        hashMap["type"] = (position + 1).toString() + ""
                        Utils.INSTANCE.http.get_vouchers(Utils.INSTANCE.header, hashMap)
                            .compose(CommonSchedulers.tomain())
                            .subscribe(object : BaseObserver<BaseModel<*>>() {
                                override fun onNext(baseModel: BaseModel<*>) {
                                    if ("success" == baseModel.msg) {
                                        showSuccessDialog()
                                        // Reloads the vouchers so the claimed slot shows its new
                                        // state.
                                        vouchers()
                                    } else if ("请在实名认证后领取消费券" == baseModel.msg) {
                                        showAuthDialog()
                                    } else {
                                        T.s(baseModel.msg)
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    Utils.showToast(null, "网络错误!")
                                }
                            })
                    } else {
                        T.s("已经领过了")
                    }
                } else {
                    if (position == 5) {
                        T.s("敬请期待")

                    } else {
                        T.s("不可领取")
                    }
                }
            }
        }

    /**
     * 获取待领取和已领取的消费券
     */
    internal fun vouchers() {
        L.e("获取待领取和已领取的消费券")
        val hashMap = HashMap<String, String>()
        Utils.INSTANCE.http.vouchers(Utils.INSTANCE.header, hashMap).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<VouchersModel>() {
                override fun onNext(model: VouchersModel) {
                    if ("success" == model.msg) {
                        val dataBeans = model.data
                        if (dataBeans != null && dataBeans.size > 0) {
                            L.e("data=$dataBeans")
                            L.e("获取待领取和已领取的消费券返回data.size=" + dataBeans.size)
                            //修改请求到的list数据
                            val count = dataBeans.size
                            // Replaces entries index by index. If the server returns 2 entries,
                            // slots 0 and 1 are replaced and slots 2 to 5 keep the status -1
                            // placeholders. A seventh or later entry makes removeAt throw; the
                            // catch logs it and that entry is not shown.
                            for (i in 0 until count) {
                                L.e("删除一条一，再添加一条")
                                try {
                                    list.removeAt(i)
                                    list.add(i, dataBeans[i])
                                } catch (e: Exception) {
                                    L.e("删除添加数据出错")
                                }
                            }

                            L.e("再显示一次。list=" + list.size)
                            mAdapter?.setList(list)
                            mAdapter?.notifyDataSetChanged()

                            nest_scroll_view?.smoothScrollTo(0, 0)
                        } else {
                            L.e("没有数据，不处理")
                        }
                    } else {
                        T.s(model.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误!")
                }
            })

    }

    @SuppressLint("CheckResult")
    private fun shareWechat() {
        // RxPermissions emits one boolean that is true only when both storage permissions are
        // granted; if they are denied, nothing happens.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe {
                if (it) {
                    getData1()
                }
            }

    }


    // Fetches share data; when data is null, the server message is shown instead of the share
    // choice.
    private fun getData1() = Utils.INSTANCE.http.share(Utils.INSTANCE.header).compose(CommonSchedulers.tomain())
        .subscribe(object : BaseObserver<ShareModel>() {
            override fun onNext(shareModel: ShareModel) {
                L.e("收到返回结果：" + shareModel.msg)

                val dataBean = shareModel.data
                if (dataBean != null) {
                    share_dialog(dataBean)
                } else {
                    T.s("" + shareModel.msg)
                }
            }

            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }
        })


    fun share_dialog(dataBean: ShareModel.DataBean) {
        L.e("打印一下分享参数：$dataBean")
        val invitecode = dataBean.inviteCode
        val content = dataBean.content
        val title = dataBean.title
        val url = dataBean.url
        val builder = AlertDialog.Builder(this)
        // Choice 0 shares a WeChat mini program using the invite code; choice 1 shares a web page
        // to Moments at url + "/#/?inviteCode=" + code. For example, url u with code c becomes
        // u/#/?inviteCode=c.
        builder.setItems(arrayOf("微信", "朋友圈")) { dialog, which ->
            if (which == 0) {
                L.e("分享到微信的title=$title")
                ShareUtils.shareXiaoChengXu(
                    this@HongBaoActivity,
                    "",
                    R.mipmap.icon,
                    title,
                    invitecode,
                    SHARE_MEDIA.WEIXIN
                )
            } else {
                ShareUtils.shareWeb(
                    this@HongBaoActivity,
                    "$url/#/?inviteCode=$invitecode",
                    title,
                    content,
                    "",
                    R.mipmap.icon,
                    SHARE_MEDIA.WEIXIN_CIRCLE
                )
            }
        }
        builder.show()
    }

    /**
     * 获取邀请人数
     */
    private fun getMyInvitation() {
        L.e("开始获取邀请人数")
        val map = HashMap<String, String>()
        Utils.INSTANCE.http.myInvitation(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<InvitationBean>() {
                override fun onNext(model: InvitationBean) {
                    L.e("收到返回结果：" + model.data)
                    if ("success" == model.msg) {
                        // Shows the total invite count and the identity count, each followed by
                        // the 个 suffix.
                        tv_haoyou?.text = "${model.data.total}个"
                        identity_tv?.text = "${model.data.identityNum}个"
                    } else {
                        T.s(model.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误!")
                }
            })

    }

    /**
     * 查询认证结果
     */
    private fun getIdentityAuth() {
        L.e("userMine 获取认证信息")
        Utils.INSTANCE.http.get_identityAuthResult(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<IdentityAuthResultBean>() {
                override fun onNext(model: IdentityAuthResultBean) {
                    L.e("获取认证信息 msg=" + model.msg)
                    if ("success" == model.msg) {
                        L.e("认证信息：" + model.data)
                        // A successful reply with null data counts as 0, the same as a failed
                        // reply.
                        identity = model.data?.status ?: 0
                    } else {
                        identity = 0
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    fun showAuthDialog() {
        // Built once, so later calls only show it again; the click handlers read `identity` at
        // click time, so an auth result that arrives later still takes effect.
        if (mDialog == null) {
            mDialog = AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("实名认证通过才能领取")
                .setPositiveButton(
                    "去认证"
                ) { dialog1, which ->
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                    //去实名认证
                    if (identity != 3) {
                        if (identity == 2) {
                            ARouter.getInstance().build("/app/activity/IdentityActivity").navigation()
                        } else if (identity == 1) {
                            val intent =
                                Intent(this@HongBaoActivity, IdentityOne24Activity::class.java)
                            intent.putExtra("title", "身份认证")
                            startActivity(intent)
                        } else {
                            ARouter.getInstance().build("/app/activity/IdentityActivity")
                                .navigation()
                        }
                    }
                }
                .setNegativeButton("取消") { dialog2, which ->
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                }
                .create()
        }
        mDialog?.show()
    }


    //展示成功的弹框
    internal fun showSuccessDialog() {
        Log.e("AAAA", "弹出领取成功")

        //不存在就创建并设置内容
        if (dialog == null || dialog?.ownerActivity != this) {
            dialog = Dialog(mContext, R.style.NormalDialogStyle)
        }

        val inflate = View.inflate(this, R.layout.dialog_hongbao_lingquchenggong, null)

        val close_iv = inflate.findViewById<ImageView>(R.id.close_iv)
        dialog?.setContentView(inflate)
        dialog?.setCanceledOnTouchOutside(true)
        close_iv.setOnClickListener {
            if (dialog != null) {
                dialog?.dismiss()
                // Clearing the shared reference makes the next success build a new dialog.
                dialog = null
            }
        }

        // Shows the dialog only while mActivity is non-null and neither destroyed nor finishing;
        // any exception thrown by show() is caught and only logged.
        if (mActivity != null && !mActivity!!.isDestroyed && !mActivity!!.isFinishing) {
            if (null != dialog && dialog != null) {
                try {
                    dialog?.show()
                } catch (e: Exception) {
                    L.e("报错了：$e")
                }

            }
        }

    }
}
