/*
 * Runs a one-to-one chat screen with a single counterpart whose id is kept in the companion field
 * lvshiId. initData reads that counterpart from the intent, loads recent history through the
 * Tencent IM SDK, asks the server for a room id, and binds MQttService so incoming messages arrive
 * through mqttBack. Outgoing text from the edit box and images from the gallery take one of two
 * paths: for a user they go through getJie1's limit check, and otherwise they go straight to
 * sendBroadcast1. sendBroadcast1 posts the message on RxBus and echoes it into the list. The
 * fields roomId, image and cardId are filled by asynchronous callbacks, so a send can happen
 * before they are set; for example, a message sent before genTalkRoom answers carries room "room".
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.draggable.library.extension.ImageViewerHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.adapter.Chatp2pAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.model.ChatMessage
import com.qm.fw.model.ChatMsg
import com.qm.fw.model.LawInfoModel1
import com.qm.fw.model.MessageEvent
import com.qm.fw.model.UserInfoModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.server.HttpServer
import com.qm.fw.service.MQttService
import com.qm.fw.ui.emotion.EmotionKeyboard
import com.qm.fw.ui.emotion.HorizontalRecyclerviewAdapter
import com.qm.fw.ui.emotion.ImageModel
import com.qm.fw.ui.emotion.SharedPreferencedUtils
import com.qm.fw.ui.fragment.RechargeDialogFragment
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.ClickUtil
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.HttpUtils.INSTANCE as HttpUtils
import com.qm.fw.utils.JsonUtil
import com.qm.fw.utils.KeybordUtil
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.PullableView.MyRecycleview
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/app/activity/Chatp2pActivity")
class Chatp2pActivity : BaseActivity() {
    /**
     * Assigned in initData from Utils.INSTANCE.getHttp(). genTalkRoom and getJie1 dereference it
     * with !!, so both rely on initData having assigned it first.
     */
    private var server: HttpServer? = null
    /**
     * Trimmed length of the last typed text, as a decimal string. The edit-box handler sets it
     * just before calling getJie1, which sends it as msgLength for text messages.
     */
    private var msgLength = ""
    private var title: String? = null
    /**
     * Counterpart avatar URL. It stays empty until it is taken from the ChatMsg, the "lvshi_head"
     * extra or the getLawyerDetail reply, and it is passed on to voucher_list, the card list and
     * genToken.
     */
    private var image = ""
    private var mEmotionKeyboard: EmotionKeyboard? = null
    /**
     * Set true only by the permission grant callback and false on denial. While it is true, the
     * picker button opens the gallery directly instead of asking again; a new activity instance
     * starts with false.
     */
    private var quanxian = false

    private var horizontalRecyclerviewAdapter: HorizontalRecyclerviewAdapter? =
        null
    /**
     * initDatas builds one indicator ImageModel per entry in this list, with the first entry
     * selected.
     */
    var fragments: MutableList<Fragment> =
        ArrayList()

    override fun initView(): Int {
        return R.layout.activity_p2p
    }

    override fun initData() {
        L.e("进入单聊页面")
        val statusView = findViewById<View>(R.id.status_bar_1)
        Utils.statusBarBg(mActivity,statusView)
        // The toolbar colour depends on whether the current account is a lawyer.
        if (MyApp.isLawyer()) {
            findViewById<RelativeLayout>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            findViewById<RelativeLayout>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }
        Utils.statusBarBg(mActivity,statusView)
        setOnclick()
        initDatas()
        // This must run before genTalkRoom below and before any send, because both of those paths
        // use server with !!.
        server = Utils.INSTANCE.getHttp()
        try {
            val intent = this.intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    try {
                        // If the "data" extra is missing or is not a ChatMsg, the cast throws and
                        // the catch logs it. chatMsg then stays null and the branch that reads
                        // string extras runs instead.
                        chatMsg = extras.getSerializable("data") as ChatMsg
                    } catch (e: Exception) {
                        L.e("解析异常：" + e.toString())
                        e.printStackTrace()
                    }
                    // When a ChatMsg is present, its id becomes the counterpart id. An empty
                    // avatar starts the asynchronous getLawyerDetail, and a non-empty one is
                    // cached right away.
                    if (chatMsg != null) {
                        L.e("有带来聊天数据 name=" + chatMsg!!.name)
                        L.e("有带来聊天数据 id=" + chatMsg!!.id)
                        L.e("有带来聊天数据 avater=" + (if (chatMsg!!.avater != null) chatMsg!!.avater else ""))
                        title = chatMsg!!.name
                        lvshiId = chatMsg!!.id
                        //有头像就用，没有头像就去获取律师详情替换
                        image = if (chatMsg!!.avater != null) chatMsg!!.avater else ""
                        if (TextUtils.isEmpty(image)) {
                            getLawyerDetail(lvshiId)
                        } else {
                            CacheBean.setChatAvater(image)
                        }
                        findData()
                    } else {
                        //没有聊天数据时，直接取intent传来的值
                        title = this.intent.getStringExtra("lvshi_name") ?: ""
                        lvshiId = this.intent.getStringExtra("lvshi_id") ?: ""
                        image = this.intent.getStringExtra("lvshi_head") ?: ""
                        L.e("没有带来聊天数据 title=$title")
                        L.e("没有带来聊天数据 lvshiId=$lvshiId")
                        L.e("没有带来聊天数据 image=$image")
                        if (TextUtils.isEmpty(image)) {
                            getLawyerDetail(lvshiId)
                        }
                        findViewById<MyRecycleview>(R.id.recycle)?.startYeWu8(onItemClickListener, null)
                        findData()
                    }
                }
            }
            // lvshiId lives in the companion object, so if the intent has no extras, the value
            // left by an earlier chat screen is reused here and for genTalkRoom.
            CacheBean.setLvshiId(lvshiId)
            findViewById<TextView>(R.id.tv_name_title)?.text = title
            genTalkRoom(lvshiId)
        } catch (e: Exception) {
            L.e("解析异常：" + e.toString())
            e.printStackTrace()
        }
        // The tips text is hidden only when the title is exactly "在线客服".
        if ("在线客服" == title) {
            findViewById<TextView>(R.id.tv_tips)?.visibility = View.INVISIBLE
        }
        // The bind result is kept so that onDestroy unbinds only a connection that was actually
        // made.
        isConnected = bindService(Intent(this, MQttService::class.java), conn, Context.BIND_AUTO_CREATE)
    }

    //获取律师详情，用封面或主页图作为聊天头像
    private fun getLawyerDetail(lvshiId: String?) {
        // The avatar is taken from the cover image, falling back to homeImg when the cover is
        // empty. Because the reply arrives asynchronously, a send or navigation before it returns
        // still uses an empty image.
        L.e("开始获取律师详情---")
        val map: MutableMap<String?, String?> = HashMap()
        map["id"] = "" + lvshiId
        Log.e("TAG", "开始获取律师详情参数: $map")
        Utils.INSTANCE.getHttp().lawInfo(Utils.INSTANCE.getHeader(), map)
            .compose<LawInfoModel1>(CommonSchedulers.tomain<LawInfoModel1>())
            .subscribe(object : BaseObserver<LawInfoModel1?>() {
                override fun onNext(model: LawInfoModel1) {
                    if (model.getData() != null) {
                        image = if (TextUtils.isEmpty(model.getData().getCover())) model.getData().getHomeImg() else model.getData().getCover()
                        L.e("获取的头像=" + image)
                        CacheBean.setChatAvater(image)
                    }
                }
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    L.e("获取律师详情失败: " + e.message)
                }
            })
    }

    private fun setOnclick() {
        //进入页面判断是用户还是律师
        if (MyApp.isLawyer()){
            findViewById<ImageView>(R.id.bar_image_add_btn)?.visibility=View.GONE
        }else{
            findViewById<ImageView>(R.id.bar_image_add_btn)?.visibility=View.VISIBLE
        }


        findViewById<TextView>(R.id.report_tv)?.setOnClickListener {
            ARouter.getInstance().build("/app/activity/ReportActivity").navigation()
        }
        findViewById<ImageView>(R.id.back)?.setOnClickListener { finish() }
        // Fast repeated taps are ignored. voucher_list receives handler, which opens the card list
        // when it gets a message with what == 1.
        findViewById<ImageView>(R.id.bar_image_add_btn)?.setOnClickListener {
            if (!ClickUtil.isNotFastClick()) {
                return@setOnClickListener
            }
            L.e("获取优惠券前image=" + image)
            HttpUtils.voucher_list(lvshiId, title, handler, cardId, image, "")
        }
        // This button opens the photo picker. It asks for camera and storage permissions first
        // unless a grant already happened in this instance.
        findViewById<ImageView>(R.id.bar_emotion_btn)?.setOnClickListener {
            if (quanxian) {
                toPhoto()
            } else {
                requestRxPermissions()
            }
        }


        findViewById<EditText>(R.id.bar_edit_text)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The handler returns false here too, so the IME can still apply its default
                // behaviour after the message is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The loop below trims characters at or below ' ' from both ends. For example,
                    // "  hi \n" ends with startIndex 2 and endIndex 3, giving "hi" and msgLength
                    // "2". Empty or all-blank input leaves startIndex past endIndex, which gives
                    // "" and msgLength "0", and that empty text is still passed on.
                    val huiche = findViewById<EditText>(R.id.bar_edit_text).text.toString()
                    var huiche1: String? = null
                    val value = huiche
                    var startIndex = 0
                    var endIndex = value.length - 1
                    var startFlag = false
                    while (startIndex <= endIndex) {
                        val index = if (!startFlag) startIndex else endIndex
                        val match = value[index] <= ' '
                        if (!startFlag) {
                            if (!match) {
                                startFlag = true
                            } else {
                                startIndex++
                            }
                        } else {
                            if (!match) {
                                break
                            } else {
                                endIndex--
                            }
                        }
                    }
                    huiche1 = value.subSequence(startIndex, endIndex + 1).toString()
                    msgLength = "" + huiche1.length
                    try {
                        Utils.INSTANCE.LoginFirst()
                        //进入页面判断是用户还是律师
                        if (MyApp.isUser()) {
                            //用户聊天（判断余额）
                            getJie1(lvshiId, huiche1, 1, "")
                        } else {
                            //律师回复用户
                            sendBroadcast1(chatMsg!!.id, huiche1, roomId, 1, "")
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("TAG", "init: " + e.toString())
                        e.printStackTrace()
                    }
                    // The box is cleared and the keyboard closed whatever the outcome, because the
                    // send itself finishes asynchronously.
                    findViewById<EditText>(R.id.bar_edit_text)?.clearFocus()
                    findViewById<EditText>(R.id.bar_edit_text)?.setText("")
                    if (KeybordUtil.isSoftInputShow(mActivity)) KeybordUtil.closeKeybord(findViewById<EditText>(R.id.bar_edit_text), context)
                    return false
                }
                return false
            }
        })
    }

    /**
     * Builds the outgoing payload as JSON with id (own uid), type "normal", either "message" (type
     * 1) or "image" (any other type), room and time, and posts it on RxBus under "send_message"
     * with the counterpart id as topic. The list echo that follows happens immediately as a self
     * message, without waiting for delivery. For example, type 2 produces a map with an image key
     * and no message key, which is the key findData and mqttBack look for.
     */
    private fun sendBroadcast1(
        answerUserId: String,
        str: String,
        roomId: String,
        type: Int,
        image: String
    ) {
        val map: MutableMap<String?, String?> = HashMap()
        map["id"] = "" + MMKVTools.getUID().toString()
        map["type"] = "normal"
        if (type == 1) {
            map["message"] = str
        } else {
            map["image"] = image
        }
        // Before genTalkRoom has answered, or if it failed, roomId is empty and the literal "room"
        // is sent instead.
        if (!TextUtils.isEmpty(roomId)) {
            map["room"] = roomId
        } else {
            map["room"] = "room"
        }
        map["time"] = "" + System.currentTimeMillis()
        val event = MessageEvent()
        event.setMessage(JsonUtil.toJson(map))
        event.setTopic(answerUserId)
        L.e("发送bus消息" + map)
        event.type=type
        RxBus.getDefault().post(event, "send_message")
        if (type == 1) {
            L.e("显示普通文本消息 " + str)
            findViewById<MyRecycleview>(R.id.recycle)?.addData("" + MMKVTools.getUID().toString(), str, MMKVTools.getString("my_head"), true, "")
        } else {
            L.e("显示图片消息消息 " + image)
            findViewById<MyRecycleview>(R.id.recycle)?.addData("" + MMKVTools.getUID().toString(), "", MMKVTools.getString("my_head"), true, image)
        }
    }

    /**
     * Filled only from the intent's "data" extra; the non-user send paths read its id.
     */
    private var chatMsg: ChatMsg? = null
    /**
     * findData appends to this list and then reverses it in place before handing it to the list
     * view.
     */
    private val chatMessageList: MutableList<ChatMessage> = ArrayList()

    //拉取与对方的历史消息并显示
    private fun findData() {
        try {
            // This fetches at most 20 messages. Each text element should be a JSON string. A message
            // whose text fails to parse is skipped, and the rest of the batch is still shown.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(lvshiId, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
                // Each stored ChatMessage keeps the whole JSON text as its content, along with the
                // sender, faceUrl and isSelf values from the SDK message.
                override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                    L.e("findData成功:" + v2TIMMessages.size)
                    for (v2TIMMessage in v2TIMMessages) {
                        L.e("打印一下获取到的数据：" + v2TIMMessage.sender)
                        L.e("打印一下获取到的数据：" + v2TIMMessage.textElem.text)
                        L.e("打印一下获取到的数据：" + v2TIMMessage.isSelf)
                        val objStr = v2TIMMessage.textElem.text
                        val jsonObject = try {
                            JSONObject(objStr)
                        } catch (e: Exception) {
                            L.e("跳过无法解析的消息：" + e.toString())
                            continue
                        }
                        L.e("type=" + jsonObject.optString("type"))
                        val data: ChatMessage
                        // Image detection checks for an "image" key in the parsed JSON.
                        if (!TextUtils.isEmpty(objStr) && jsonObject.has("image")) {
                            L.e("添加一条图片消息")
                            val img = jsonObject.getString("image")
                            L.e("img=$img")
                            data = ChatMessage(v2TIMMessage.sender, objStr, v2TIMMessage.faceUrl, v2TIMMessage.isSelf, img)
                        } else {
                            L.e("添加一条文本消息")
                            L.e("message=" + jsonObject.optString("message"))
                            data = ChatMessage(v2TIMMessage.sender, objStr, v2TIMMessage.faceUrl, v2TIMMessage.isSelf, "")
                        }
                        chatMessageList.add(data)
                    }
                    L.e("反转数据")
                    // The batch is handed to the view in the reverse of the order the SDK returned
                    // it.
                    Collections.reverse(chatMessageList)
                    L.e("开始显示数据")
                    findViewById<MyRecycleview>(R.id.recycle)?.startYeWu8(onItemClickListener, chatMessageList)
                }

                override fun onError(code: Int, desc: String) {
                    // On failure the list is started empty with the same click listener.
                    findViewById<MyRecycleview>(R.id.recycle)?.startYeWu8(onItemClickListener, null)
                    L.e("拉取失败")
                    Log.e("TAG", "onError: 拉取失败" + desc + code)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tapping a message opens its bitmap in the image viewer; both startYeWu8 calls pass this
     * listener.
     */
    var onItemClickListener: Chatp2pAdapter.OnItemClickListener = object : Chatp2pAdapter.OnItemClickListener {
        override fun onItemClick(chatMessage: ChatMessage) {
            ImageViewerHelper.showSimpleImage(mContext, chatMessage.bitmap)
        }
    }

    /**
     * Card chosen on the card list screen, read from the request-111 result with 0 when absent. It
     * is passed to voucher_list and genToken.
     */
    private var cardId = 0
    /**
     * Handler() binds to the looper of the thread that builds the activity. With what == 1 it
     * resets MyConfig.getCardIdCount and opens the card list for request 111. lvshiId.toInt()
     * throws unless the id is numeric.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                MyConfig.getCardIdCount = 0
                ARouter.getInstance().build("/user/activity/MyCardListActivity")
                    .withInt("lvshi_id", lvshiId.toInt())
                    .withString("lvshi_head", image)
                    .withString("lvshi_lvsuo", "")
                    .withString("lvshi_name", title)
                    .navigation(mActivity, 111)
            }
        }
    }

    /**
     * Stays empty until genTalkRoom succeeds; a parse failure in its reply also leaves it empty.
     */
    private var roomId = ""
    private var isBindToBarEditText = true
    /**
     * Sends uid, token and counterpart id, with isLawyer "1" when the current account is a user
     * and "2" otherwise. Only a msg of "success" is parsed, reading roomId from data's string
     * form. The token is filtered out of the logged map.
     */
    private fun genTalkRoom(answerUserId: String) {
        val map: MutableMap<String?, String?> = HashMap()
        map["uid"] = "" + MMKVTools.getUID().toString()
        val token = MMKVTools.getToken()
        map["token"] = token
        map["answerUserId"] = answerUserId
        if (MyApp.isUser()) {
            map["isLawyer"] = "1"
        } else {
            map["isLawyer"] = "2"
        }
        L.e("genTalkRoom 参数：" + map.filterKeys { it != "token" })
        server!!.genTalkRoom(map).compose(CommonSchedulers.tomain<BaseModel<*>>()).subscribe(object : BaseObserver<BaseModel<*>?>() {
            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }

            override fun onNext(baseModel: BaseModel<*>) {
                Log.e("TAG", "genTalkRoom 返回1: " + baseModel.msg)
                if ("success" == baseModel.msg) {
                    try {
                        val jsonObject = JSONObject(baseModel.data.toString())
                        roomId = jsonObject.getString("roomId")
                        L.e("roomId = $roomId")
                        L.e("jsonObject = $jsonObject")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    //先判断消息限制（余额），通过后再发送
    private fun getJie1(answerUserId: String, str: String, type: Int, image: String) {
        L.e("开始判断文字聊天 消息限制")
        val map: MutableMap<String?, String?> = HashMap()
        map["uid"] = "" + MMKVTools.getUID().toString()
        val token = MMKVTools.getToken()
        map["token"] = token
        if (type == 2) {
            map["msgLength"] = "100"
        } else {
            map["msgLength"] = "" + msgLength
        }
        map["lawyerId"] = answerUserId
        L.e("参数map1=" + map.filterKeys { it != "token" })
        server!!.limitTalkMsg(map).compose<BaseModel<*>>(CommonSchedulers.tomain<BaseModel<*>>()).subscribe(object : BaseObserver<BaseModel<*>?>() {
            override fun onError(t: Throwable) {
                Utils.showToast(null, "网络错误!")
            }

            override fun onNext(baseModel: BaseModel<*>) {
                L.e("msg=" + baseModel.msg)
                if ("success" == baseModel.msg) {
                    sendBroadcast1(answerUserId, str, roomId, type, image)
                } else if ("余额不足" == baseModel.msg) {
                    getMoneyData()
                } else {
                    showToast(baseModel.msg)
                }
            }
        })
    }

    private fun getMoneyData() {
        // Fetches the user's wallet and opens the recharge dialog with type 3 when msg is
        // "success"; any other msg is passed to T.s.
        Utils.INSTANCE.getHttp().getUserInfo(Utils.INSTANCE.getHeader()).compose(CommonSchedulers.tomain<UserInfoModel>()).subscribe(object : BaseObserver<UserInfoModel?>() {
            override fun onError(t: Throwable) {
                Utils.showToast(null, "网络错误！")
            }

            override fun onNext(baseModel: UserInfoModel) {
                if ("success" == baseModel.msg) {
                    val userInfoBean: UserInfoModel.DataBean = baseModel.data
                    if (!TextUtils.isEmpty("" + userInfoBean.userWallet.toString())) {
                        showDialog(userInfoBean.userWallet, 3)
                    }
                } else {
                    T.s(baseModel.msg)
                }
            }
        })
    }

    var dialogFragment: DialogFragment? = null
    /**
     * hidenDialog runs first and clears the field, so each call shows a freshly built
     * RechargeDialogFragment. An exception from show, such as one thrown after the activity state
     * is saved, is logged rather than rethrown.
     */
    fun showDialog(userWallet: Double, type: Int) {
        hidenDialog()
        if (dialogFragment == null) {
            dialogFragment = RechargeDialogFragment(userWallet, type)
        }
        try {
            dialogFragment!!.show(supportFragmentManager, "recharge_dialog")
        } catch (e: Exception) {
            L.e("显示充值弹窗异常：$e")
        }
    }

    /**
     * Dismisses and drops any current dialog; an exception from dismiss is logged, and the field
     * is then left as it was.
     */
    fun hidenDialog() {
        try {
            if (dialogFragment != null) {
                dialogFragment!!.dismiss()
                dialogFragment = null
            }
        } catch (e: Exception) {
            L.e("关闭充值弹窗异常：$e")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the app settings screen (request 1) runs the permission request again.
        if (requestCode == REQUEST_CODE_SETTING) {
            requestRxPermissions()
        }
        // The card list result (request 111) stores the chosen card, 0 when there is no data, and
        // then calls genToken with it.
        if (requestCode == 111) {
            cardId = data?.getIntExtra("card_id", 0) ?: 0
            L.e("有优惠券时，获取token的image=" + image)
            HttpUtils.genToken(lvshiId, title, cardId, image, "")
        }
    }

    private val conn: ServiceConnection = object : ServiceConnection {
        // Registers mqttBack with the bound service; if the binder is not an MQttService.Binder,
        // the cast fails and is only logged.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                val mb = service as MQttService.Binder
                mb.getService().setCallback(mqttBack)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }
    /**
     * Incoming data is parsed as JSON on the UI thread and shown as a message from lvshiId. The
     * "message" key is tried first, and when it is missing the "image" key is tried; an empty
     * image is not added.
     */
    private var mqttBack: MQttService.Callback? = object : MQttService.Callback {
        override fun onDataChange(data: String?, headImg: String?) {
            L.e("对方给我发消息了，显示收到的消息 headImg=$headImg")
            runOnUiThread {
                val jsonObject = JSONObject(data)
                try {
                    val message = jsonObject.getString("message")
                    findViewById<MyRecycleview>(R.id.recycle)?.addData(lvshiId, message, headImg, false, "")
                } catch (e: Exception) {
                    L.e("解析消息发生异常：e=" + e + "--我们来看看有没有图片消息")
                    try {
                        val sendImage = jsonObject.getString("image")
                        if (!TextUtils.isEmpty(sendImage)){
                            L.e("有图片，准备显示sendImage="+sendImage)
                            L.e("有图片，准备显示 image=" + headImg)
                            findViewById<MyRecycleview>(R.id.recycle)?.addData(lvshiId, "", headImg, false, sendImage)
                        }
                    } catch (e: Exception) {
                        L.e("解析图片发生异常：e=" + e + "--暂时就不做什么了")
                    }
                }
            }
        }
    }
    private var isConnected = false

    /**
     * Unbinds only when bindService succeeded, clears the callback field and then calls
     * MQttService.reset().
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isConnected) {
            unbindService(conn)
            isConnected = false
        }
        if (mqttBack != null) {
            mqttBack = null
        }
        MQttService.reset()
    }

    /**
     * Camera plus read and write storage are requested together, and the grant callback opens the
     * picker.
     */
    private fun requestRxPermissions() {
        requestPermission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
    }

    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .runtime()
            .permission(*permissions)
            .rationale(RuntimeRationale())
            .onGranted(object : com.yanzhenjie.permission.Action<List<String>> {
                // A grant records quanxian and opens the gallery straight away.
                override fun onAction(permissions: List<String>) {
                    L.e("得到权限了")
                    quanxian = true
                    toPhoto()
                }
            })
            .onDenied(object : com.yanzhenjie.permission.Action<List<String>> {
                // A denial clears quanxian. Only when the permissions are denied permanently is
                // the settings dialog offered.
                override fun onAction(permissions: List<String>) {
                    L.e("未得到权限")
                    showToast(getString(R.string.failure))
                    quanxian = false
                    if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                        L.e("拒绝权限或点了不再提示")
                        showSettingDialog(mContext, permissions)
                    }
                }
            }).start()
    }

    /**
     * Opens a gallery that also offers the camera and returns at most one compressed image.
     */
    fun toPhoto() {
        L.e("进入toPhoto")
        // 进入相册
        PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .maxSelectNum(1) // 最大图片选择数量 int
            .imageSpanCount(3) // 每行显示个数 int
            .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
            .compressQuality(80) // 图片压缩后输出质量 0~ 100
            .cutOutQuality(90) // 裁剪输出质量 默认100
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .isCompress(true) // 是否压缩
            .isEnableCrop(false)
            .isZoomAnim(true)
            .synOrAsy(false)
            .isPreviewImage(false)
            .isCamera(true) // 是否显示拍照按钮
            .withAspectRatio(1, 1) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(true)
            .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .rotateEnabled(false) // 裁剪是否可旋转图片
            .scaleEnabled(false)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    L.e("选择图片结果回调")
                    for (media in result) {
                        L.e("是否压缩:" + media!!.isCompressed())
                        L.e("压缩:" + media.getCompressPath())
                        L.e("原图:" + media.getPath())
                        L.e("绝对路径:" + media.getRealPath())
                        L.e("是否裁剪:" + media.isCut())
                        L.e("裁剪:" + media.getCutPath())
                        L.e("是否开启原图:" + media.isOriginal())
                        L.e("原图路径:" + media.getOriginalPath())
                        L.e("Android Q 特有Path:" + media.getAndroidQToPath())
                        L.e("宽高: " + media.width + "x" + media.height)
                        L.e("Size: " + media.size)
                        // The path is chosen in this order: the Android Q path if present, else
                        // the compressed path, else the original path. For example, a compressed
                        // pick with no Android Q path uploads compressPath.
                        val picPath: String =
                            if (TextUtils.isEmpty(media.androidQToPath)) {
                                if (TextUtils.isEmpty(media.compressPath)) {
                                    L.e("没有压缩用原图：" + media.path)
                                    media.path
                                } else {
                                    L.e("压缩了,用压缩图：" + media.compressPath)
                                    media.compressPath
                                }
                            } else {
                                L.e("收到 Android q 路径 =" + media.androidQToPath)
                                media.androidQToPath
                            }
                        // The upload result is used as the image URL and then routed the same way
                        // as typed text, with type 2: users through getJie1, others straight to
                        // sendBroadcast1 using chatMsg's id.
                        val practiceUrl1 = Utils.INSTANCE.upload(picPath, "a_chat.png", Constant.path5)
                        L.e("上传完成后：practiceUrl1=$practiceUrl1")
                        if (MyApp.isUser()) {
                            //用户聊天（判断余额）
                            getJie1(lvshiId, "", 2, practiceUrl1)
                        } else {
                            //律师回复用户
                            sendBroadcast1(chatMsg!!.id, "", roomId, 2, practiceUrl1)
                        }
                    }
                }

                override fun onCancel() {
                    L.e("没有选择图片")
                }
            })
    }

    /**
     * Shows a non-cancellable dialog listing the denied permissions by readable name. The positive
     * button opens app settings through setPermission, whose result comes back to
     * onActivityResult.
     */
    fun showSettingDialog(context: Context, permissions: List<String>) {
        // 转换用户可读的权限名。
        val permissionNames = Permission.transformText(context, permissions)
        val message: String = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames))
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.title_dialog)
            .setMessage(message)
            .setPositiveButton(R.string.setting) { dialog, which -> // 如果用户同意去设置：
                setPermission()
            }
            .setNegativeButton(R.string.cancel) { dialog, which -> // 如果用户不同意去设置：
            }
            .show()
    }

    /**
     * Starts the settings screen with REQUEST_CODE_SETTING so that onActivityResult can ask for
     * the permissions again.
     */
    private fun setPermission() {
        AndPermission.with(this)
            .runtime()
            .setting()
            .start(REQUEST_CODE_SETTING)
    }

    companion object {
        const val BIND_TO_EDITTEXT = "bind_to_edittext"
        const val HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn"
        private const val CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG"
        private const val REQUEST_CODE_SETTING = 1
        /**
         * Shared by every instance of this activity, so opening another chat screen replaces the
         * id the first screen uses.
         */
        internal var lvshiId = ""
    }


    private var isHidenBarEditTextAndBtn = false
    private var CurrentPosition = 0

    /**
     * Builds the indicator row, one ImageModel per fragment, with the first using ic_emotion and
     * starting selected. It resets the stored position to 0 each time the screen starts.
     */
    protected fun initDatas() {
        val mImageList = ArrayList<ImageModel>()
        var i = 0
        val size = fragments.size
        while (i < size) {
            if (i == 0) {
                val model = ImageModel()
                model.icon = resources.getDrawable(R.drawable.ic_emotion)
                model.flag = "经典笑脸"
                model.isSelected = true
                mImageList.add(model)
            } else {
                val model = ImageModel()
                model.icon = resources.getDrawable(R.drawable.ic_plus)
                model.flag = "其他笑脸" + i
                model.isSelected = false
                mImageList.add(model)
            }
            i++
        }
        // 持久化当前position位置,默认为0
        CurrentPosition = 0
        SharedPreferencedUtils.setInteger(
            mContext,
            CURRENT_POSITION_FLAG, CurrentPosition
        )
        // 指示器相关的adapter
        horizontalRecyclerviewAdapter =
            HorizontalRecyclerviewAdapter(mContext, mImageList)
        // recyclerview 相关设置
        findViewById<RecyclerView>(R.id.recyclerview_horizontal)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview_horizontal)?.adapter = horizontalRecyclerviewAdapter
        findViewById<RecyclerView>(R.id.recyclerview_horizontal)?.layoutManager = GridLayoutManager(
            mContext, 1, LinearLayoutManager.HORIZONTAL, false
        )
        horizontalRecyclerviewAdapter?.setOnClickItemListener(object : HorizontalRecyclerviewAdapter.OnClickItemListener {
            override fun onItemClick(view: View, position: Int, data: List<ImageModel>) {
                // The previous selection is read back from SharedPreferences, not from
                // CurrentPosition. For example, moving from 0 to 2 deselects item 0, selects item
                // 2, stores 2 and refreshes both rows.
                val positon = SharedPreferencedUtils.getInteger(
                    mContext,
                    CURRENT_POSITION_FLAG, 0
                )
                data[positon].isSelected = false
                CurrentPosition = position
                data[CurrentPosition].isSelected = true
                SharedPreferencedUtils.setInteger(
                    mContext,
                    CURRENT_POSITION_FLAG, CurrentPosition
                )
                if (horizontalRecyclerviewAdapter != null) {
                    horizontalRecyclerviewAdapter!!.notifyItemChanged(positon)
                }
                if (horizontalRecyclerviewAdapter != null) {
                    horizontalRecyclerviewAdapter!!.notifyItemChanged(CurrentPosition)
                }
            }

            override fun onItemLongClick(view: View, position: Int, data: List<ImageModel>) {}
        })
    }

}
