/*
 * Collects a user's real name, sex, birth date, ID number and two ID card photos, validates them
 * and submits them as an identity verification request. initData styles the screen and wires the
 * click handlers. When the activity is started with certify set to 重新认证, it prefills the form from
 * a passed IdentifyModel.DataBean and remembers that record's id, so the request carries it.
 * Tapping either photo asks for camera and storage permissions and opens a single-image picker;
 * the shared type field decides which slot the picked image fills and which URL field stores the
 * upload result. tijiao checks the fields in a fixed order, stops at the first failure with a
 * toast, then posts a JSON body. On success it broadcasts checkFinishAuth over RxBus and then
 * either opens IdentityOne24Activity or, when the IS_CHECK extra is true, runs checkFinishAuth.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.blankj.rxbus.RxBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.model.IdentifyModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.user.UserMainActivity
import com.qm.fw.utils.BaseDate
import com.qm.fw.utils.Config
import com.qm.fw.utils.Constant
import com.qm.fw.utils.DateTime
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import org.json.JSONException
import org.json.JSONObject

import java.util.HashMap
import java.util.regex.Pattern

@Route(path = "/app/activity/IdentityActivity")
class IdentityActivity : BaseActivity() {
    /**
     * Record id of the certification being redone. It stays 0 for a new submission, and tijiao
     * sends it as id only when it is above 0.
     */
    private var id_2 = 0
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "身份认证"
        Utils.statusBarBg(
            mActivity,
            findViewById(R.id.rl_toolbar)
        )
        // Lawyer accounts get titleColor behind rl_layout, everyone else gets c_0e1531.
        if (MyApp.isLawyer()) {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.titleColor
                )
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.c_0e1531
                )
            )
        }
        setOnclick()

        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val str = bundle.getString("certify")
                // Only the 重新认证 mode prefills the form. The cast below throws if data is missing
                // or holds another type.
                if ("重新认证" == str) {
                    val item = bundle.getSerializable("data") as IdentifyModel.DataBean
                    id_2 = item.id
                    yulan(item)
                }
            }
        }
        Utils.INSTANCE.initTimePicker(this, findViewById<TextView>(R.id.tv_date))
    }

    /**
     * Fills the form from an existing record and hides the cancel button. The steps run in order
     * inside one try, and the exception is only printed. So a failure partway, such as a birthday
     * shorter than 10 characters making substring(0, 10) throw, leaves the ID number and both
     * photos unset. Copying the card URLs into identityUrl and identityUrl2 lets tijiao pass its
     * photo check without new uploads.
     */
    private fun yulan(item: IdentifyModel.DataBean) {
        try {
            findViewById<View>(R.id.tv_cancel)?.visibility = View.GONE
            findViewById<EditText>(R.id.et_name)?.setText(item.name)
            findViewById<TextView>(R.id.et_sex)?.text =
                if ("1" == item.sex) "男" else "女"
            sex1 = item.sex
            val idNumber = item.idNumber
            // substring(0, 10) keeps the first ten characters, e.g. "1990-05-01 00:00:00" becomes
            // "1990-05-01".
            findViewById<TextView>(R.id.tv_date)?.text =
                item.birthday.substring(0, 10)
            findViewById<EditText>(R.id.et_nums)?.setText(idNumber)
            identityUrl = item.idCardFront
            identityUrl2 = item.idCardRear
            GlideUtils.getInstance()
                .show(mContext, identityUrl, findViewById(R.id.identity_img1))
            GlideUtils.getInstance()
                .show(mContext, identityUrl2, findViewById(R.id.identity_img2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(): Int {
        return R.layout.activity_identity
    }

    /**
     * Shows a two-item list. Index 0 sets 男 with code "1", index 1 sets 女 with code "2"; tijiao
     * sends these codes as sex.
     */
    fun change_sex() {
        val listItems = arrayOf("男", "女")
        val builder = AlertDialog.Builder(this)
        builder.setItems(listItems) { dialog, which ->
            (findViewById<View>(R.id.et_sex) as TextView).text =
                if (which == 0) "男" else "女"
            sex1 = if (which == 0) "1" else "2"
        }
        builder.show()
    }


    /**
     * Sent as idCardFront and idCardRear in the request. They stay empty until an upload result or
     * a prefilled record sets them, and tijiao refuses to submit while either is empty.
     */
    private var identityUrl = ""
    private var identityUrl2 = ""
    /**
     * Sex code sent to the server; empty means not chosen and blocks submission.
     */
    private var sex1 = ""


    /**
     * Removes spaces, then requires exactly 17 digits followed by a digit, x or X. For a match it
     * reads year, month and day from characters 7 to 14 and rejects only a year below 1900, a
     * month above 12 or a day above 31. For example, 123456190013010001 gives year 1900 and month
     * 13, so it fails. Every failure shows a toast, so callers only need to return on false.
     */
    fun isIdNO(num: String): Boolean {
        var idnum = num
        var result = false
        idnum = idnum.replace(" ", "")
        //定义判断身份证的正则表达式
        val idNumPattern =
            Pattern.compile("(\\d{17}[0-9xX])")
        val idNumMatcher =
            idNumPattern.matcher(idnum)
        result = idNumMatcher.matches()
        if (result) {
            //验证日期
            val pattern =
                Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*")
            val mather = pattern.matcher(idnum)
            // find succeeds whenever the full pattern above matched, since that guarantees at
            // least 14 leading digits.
            if (mather.find()) {
                val year = mather.group(1)
                val month = mather.group(2)
                val day = mather.group(3)
                if (Integer.parseInt(year) < 1900 || Integer.parseInt(
                        month
                    ) > 12 || Integer.parseInt(
                        day
                    ) > 31
                ) {
                    showToast("身份证号码不正确, 请检查")
                    return false
                }
            }
        } else {
            showToast("请输入正确的身份证号码")
        }
        return result
    }

    /**
     * 提交
     */
    private fun tijiao() {
        // Checks run in this order, and each failure toasts and returns: name, ID number present,
        // length at least 18 after trimming, both photos, isIdNO format and date, sex, birth date,
        // then the agreement box when the layout has one. A longer number passes the length check
        // here but fails isIdNO, which needs exactly 18 characters once spaces are removed.
        if (checkNullInput(
                findViewById<View>(R.id.et_name) as EditText,
                "姓名不可以为空"
            )
        ) {
            return
        }
        if (checkNullInput(
                findViewById<View>(R.id.et_nums) as EditText,
                "身份证号码不可以为空"
            )
        ) {
            return
        }
        if ((findViewById<View>(R.id.et_nums) as EditText).text.toString()
                .trim { it <= ' ' }.length < 18
        ) {
            showToast("身份证号码长度不够")
            return
        }
        if (TextUtils.isEmpty(identityUrl)
            || TextUtils.isEmpty(identityUrl2)
        ) {
            showToast("请上传身份证照片")
            return
        }
        if (!isIdNO((findViewById<View>(R.id.et_nums) as EditText).text.toString().trim { it <= ' ' })) return
        if (TextUtils.isEmpty(sex1)) {
            showToast("请选择性别")
            return
        }
        // The text 出生年月 is treated the same as empty, so it counts as no date chosen.
        if (TextUtils.isEmpty((findViewById<View>(R.id.tv_date) as TextView).text.toString()) || "出生年月" == (findViewById<View>(
                R.id.tv_date
            ) as TextView).text.toString()
        ) {
            showToast("请选择出生年月")
            return
        }

        val check = findViewById<CheckBox>(R.id.cb_agreement)
        if (null != check) {
            if (!check.isChecked) {
                showToast("请勾选全民法务认证协议")
                return
            }
        }

        // A JSONException is only printed, so the request still goes out with whatever fields were
        // put before it.
        val param = JSONObject()
        try {
            param.put(
                "birthday",
                (findViewById<View>(R.id.tv_date) as TextView).text.toString()
            )
            param.put(
                "createTime",
                DateTime.formatFor(BaseDate())
            )
            if (id_2 > 0) {
                param.put("id", id_2)
            }
            param.put("idCardFront", identityUrl)
            param.put("idCardRear", identityUrl2)
            param.put(
                "idNumber",
                (findViewById<View>(R.id.et_nums) as EditText).text.toString().trim { it <= ' ' })
            // img is always sent as an empty string.
            param.put("img", "")

            param.put("sex", sex1)
            param.put(
                "name",
                (findViewById<View>(R.id.et_name) as EditText).text.toString().trim { it <= ' ' })
            param.put("userId", MMKVTools.getUID())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        L.e("认证参数：$param")
        // Only a msg of exactly "success" counts as accepted. Any other msg is shown as a toast
        // and the screen stays open for another try.
        Utils.INSTANCE.http.identityAuth(Utils.INSTANCE.header, Utils.INSTANCE.getReqbody(param))
            .compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<IdentifyModel>() {
                override fun onNext(model: IdentifyModel) {
                    L.e("认证返回：" + model.msg)
                    if ("success" == model.msg) {
                        // The checkFinishAuth event goes out on RxBus before either navigation
                        // branch runs.
                        RxBus.getDefault().post("checkFinishAuth", "checkFinishAuth")
                        if (intent.getBooleanExtra(Config.IS_CHECK, false)) {
                            checkFinishAuth()
                        } else {
                            startActivity(IdentityOne24Activity::class.java)
                            finish()
                        }
                    } else {
                        T.s(model.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(this@IdentityActivity, "网络错误!")
                }
            })
    }

    /**
     * Requests finish_auth with an empty parameter map. The finish() at the end runs right after
     * subscribing, before any response, so the activity is already finishing when onNext starts
     * UserMainActivity. The IS_CHECK test inside repeats the condition tijiao checks before
     * calling, so with that caller it is always true.
     */
    private fun checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据")
        val param = HashMap<String, String>()
        Utils.INSTANCE.http.finish_auth(Utils.INSTANCE.header, param)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<FinishAuthModel>() {
                override fun onNext(model: FinishAuthModel) {
                    if ("success" == model.msg) {
                        L.e(" checkFinishAuth 请求接口获取数据成功" + model.data.toString())
                        if (intent.getBooleanExtra(Config.IS_CHECK, false)) {
                            startActivity(
                                Intent(
                                    this@IdentityActivity,
                                    UserMainActivity::class.java

                                ).putExtra(Config.IS_CHECK, true)
                            )
                            finish()
                        }
                    } else {
                        T.s(model.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Utils.showToast(null, "网络错误！")
                }
            })
        finish()
    }


    /**
     * @des 检测输入的内容, 是否为空
     * @return true 表示为null
     * false 表示有值
     */
    private fun checkNullInput(et_name: EditText, content: String): Boolean {
        // Trims characters up to and including space, so whitespace-only input counts as empty.
        // Returns true and toasts content when empty, which callers use to stop.
        val str = et_name.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(str)) {
            showToast(content)
            return true
        }
        return false
    }

    fun setOnclick() {
        findViewById<TextView>(R.id.title_tv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_commit_identity)?.setOnClickListener { tijiao() }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rl_professional)?.setOnClickListener { Utils.INSTANCE.showDialog() }
        // Both photo slots share the same flow. type is set right after the permission request and
        // read only in the picker's onResult, which comes after the user picks, so by then it
        // tells which slot the image belongs to.
        findViewById<ImageView>(R.id.identity_img1)?.setOnClickListener {
            requestRxPermissions()
            type = 0
        }
        findViewById<ImageView>(R.id.identity_img2)?.setOnClickListener {
            requestRxPermissions()
            type = 1
        }
        findViewById<TextView>(R.id.et_sex)?.setOnClickListener { change_sex() }
    }

    /**
     * 0 selects the front slot and identityUrl, 1 the rear slot and identityUrl2; any other value
     * ignores a picked image.
     */
    private var type //0,1
            = 0

    private fun requestRxPermissions() {
        requestPermission(
            Permission.CAMERA,
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * A grant leads straight to toPhoto. A denial shows a failure toast. If any permission was
     * denied with do-not-ask-again, the settings dialog also offers a route to the system settings
     * screen.
     */
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .runtime()
            .permission(*permissions)
            .rationale(RuntimeRationale())
            .onGranted(Action<List<String?>?> {
                L.e("得到权限了")
                toPhoto()
            })
            .onDenied { permissions2 ->
                L.e("未得到权限")
                showToast(getString(R.string.failure))
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions2)) {
                    L.e("拒绝权限或点了不再提示")
                    showSettingDialog(mContext, permissions2)
                }
            }
            .start()
    }

    /**
     * Opens an image gallery with a camera button, limited to one pick and compressing at quality
     * 80 images of 100 KB and up. Cropping is off, and only androidQToPath, compressPath or path
     * are used below.
     */
    fun toPhoto() {
        L.e("进入toPhoto")
        PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .isWeChatStyle(true)
            .maxSelectNum(1) // 最大图片选择数量
            .imageSpanCount(3)// 每行显示个数
            .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
            .compressQuality(80)// 图片压缩质量
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于多少kb的图片不压缩
            .isCompress(true)// 是否压缩
            .isEnableCrop(false) //是否裁剪
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .synOrAsy(false)//同步true或异步false 压缩
            .isPreviewImage(true)// 是否可预览图片
            .isCamera(true) // 是否显示拍照按钮
            .withAspectRatio(1, 1)//裁剪宽高比
            .hideBottomControls(true) //底部预览和选择集合栏
            .freeStyleCropEnabled(true)//裁剪框是否可拖拽
            .circleDimmedLayer(true) //是否圆形裁剪
            .showCropFrame(false)// 是否显示裁剪矩形边框
            .rotateEnabled(false) // 裁剪是否可旋转图片
            .scaleEnabled(false)// 裁剪是否可放大缩小图片
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>?) {
                    L.e("选择图片结果回调")
                    if (result != null) {
                        for (media in result) {
                            L.e("是否压缩:" + media?.isCompressed)
                            L.e("压缩:" + media?.compressPath)
                            L.e("原图:" + media?.path)
                            L.e("绝对路径:" + media?.realPath)
                            L.e("是否裁剪:" + media?.isCut)
                            L.e("裁剪:" + media?.cutPath)
                            L.e("是否开启原图:" + media?.isOriginal)
                            L.e("原图路径:" + media?.originalPath)
                            L.e("Android Q 特有Path:" + media?.androidQToPath)
                            L.e("宽高: " + media?.width + "x" + media?.height)
                            L.e("Size: " + media?.size)

                            // Path priority: androidQToPath if non-empty, else compressPath if
                            // non-empty, else the original path. For example, a compressed pick
                            // with no Android Q path uses compressPath.
                            val path: String?
                            if (TextUtils.isEmpty(media?.androidQToPath)) {
                                path = if (TextUtils.isEmpty(media?.compressPath)) {
                                    L.e("没有压缩用原图：" + media?.path)
                                    media?.path
                                } else {
                                    L.e("压缩了,用压缩图：" + media?.compressPath)
                                    media?.compressPath
                                }
                            } else {
                                L.e("收到 Android q 路径 =" + media?.androidQToPath)
                                path = media?.androidQToPath
                            }
                            if (type == 0) {
                                GlideUtils.getInstance()
                                    .show(
                                        mContext,
                                        path,
                                        findViewById(R.id.identity_img1)
                                    )
                                // The preview shows the local file at once. identityUrl takes
                                // whatever Utils.INSTANCE.upload returns for Constant.path12 under
                                // the name identity_pic.png, and tijiao only checks that it is
                                // non-empty.
                                identityUrl = Utils.INSTANCE.upload(
                                    path,
                                    "identity_pic.png",
                                    Constant.path12
                                )
                            } else if (type == 1) {
                                GlideUtils.getInstance()
                                    .show(
                                        mContext,
                                        path,
                                        findViewById(R.id.identity_img2)
                                    )
                                // Same as the front slot, but with identity_pic1.png and
                                // identityUrl2.
                                identityUrl2 = Utils.INSTANCE.upload(
                                    path,
                                    "identity_pic1.png",
                                    Constant.path12
                                )
                            }
                        }
                    }
                }

                override fun onCancel() {
                    L.e("没有选择图片")
                }
            })
    }

    /**
     * Lists the denied permissions' readable names one per line in the message. The dialog cannot
     * be dismissed by back or outside taps. Only the positive button acts, opening settings
     * through setPermission.
     */
    fun showSettingDialog(
        context: Context,
        permissions: List<String>?
    ) {
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(
            R.string.message_permission_always_failed,
            TextUtils.join("\n", permissionNames)
        )
        android.app.AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.title_dialog)
            .setMessage(message)
            .setPositiveButton(R.string.setting) { dialog, which -> setPermission() }
            .setNegativeButton(R.string.cancel) { dialog, which -> }
            .show()
    }

    /**
     * Opens the app's permission settings with REQUEST_CODE_SETTING, which onActivityResult
     * answers.
     */
    private fun setPermission() {
        AndPermission.with(this)
            .runtime()
            .setting()
            .start(REQUEST_CODE_SETTING)
    }

    /**
     * On return from settings the camera and storage request is repeated whatever resultCode is.
     * If the user granted access there, the picker opens straight away; a still-denied state shows
     * the toast and dialog again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SETTING -> {
                requestRxPermissions()
            }
        }
    }

    companion object {
        /**
         * Request code shared by setPermission and onActivityResult; only this code triggers the
         * repeated request.
         */
        private const val REQUEST_CODE_SETTING = 1
    }
}
