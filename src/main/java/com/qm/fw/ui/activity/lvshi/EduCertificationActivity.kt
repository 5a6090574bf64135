/*
 * Collects a user's education details (school, major, diploma number, education level, graduation
 * date and a diploma photo) and posts them as JSON to the education-certification endpoint.
 * initData fills the pickers. When the launching intent carries "重新认证" with a serialized record,
 * it pre-fills the form and keeps the record id so the submission carries that id. Tapping the
 * image runs a permission request, then the picture selector; the chosen file is shown and passed
 * to Utils.INSTANCE.upload, whose returned string is kept in edu_certify for tijiao. Permanently
 * denied permissions lead to a settings dialog, and returning from settings asks again.
 */
package com.qm.fw.ui.activity.lvshi

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.rxbus.RxBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.EduCertifiyModel
import com.qm.fw.model.EduCertifyModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.ui.activity.IdentityOne24Activity
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.MyConfig
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_XieyiView1
import com.qm.fw.views.pickview.PickEduView
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/lawyer/activity/EduCertificationActivity")
class EduCertificationActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_edu
    }

    /**
     * Id of the record being re-certified, taken from the intent's "data" bean; it stays 0 for a
     * first submission, and tijiao only adds "id" to the JSON when it is above zero.
     */
    private var id_2=0

    /**
     * Education label of the pre-filled record, set by yulan; tijiao reads the level from the
     * picker, not from this field.
     */
    var education: String = ""


    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "学历认证"
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_fix))

        if (MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531))
        }
        findViewById<ImageView>(R.id.right_iv).visibility = View.GONE
        // Binds the graduation-date picker to graduate_tv; setOnclick later opens it through
        // Utils.INSTANCE.showDialog when that text is tapped.
        Utils.INSTANCE.initTimePicker(this, findViewById<TextView>(R.id.graduate_tv)) //毕业时间
        // Picker labels for the four education levels; tijiao turns the chosen label into an id
        // with MyConfig.getEduId, and yulan turns a stored id back into a label with
        // MyConfig.getEduStr.
        val data: MutableList<String> = ArrayList()
        data.add("博士")
        data.add("硕士")
        data.add("本科")
        data.add("专科")
        findViewById<PickEduView>(R.id.edu_pick_view)?.setData(data)

        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val certify = bundle.getString("certify")
                // Only the re-certification case pre-fills. If "data" is missing or of another
                // type, the cast throws before id_2 is set, so the failure is only logged, the
                // form stays blank and id_2 stays 0.
                if ("重新认证" == certify) {
                    try {
                        val data = bundle.getSerializable("data") as EduCertifiyModel.DataBean
                        id_2=data.id
                        yulan(data)
                    } catch (e: Exception) {
                        L.e("e=$e")
                    }
                }
            }
        }
        setOnclick()
    }

    @SuppressLint("SetTextI18n")
    private fun yulan(dataBean: EduCertifiyModel.DataBean) {
        try {
            L.e("预览参数=$dataBean")
            findViewById<EditText>(R.id.number_tv)?.setText(dataBean.diplomaNum)
            findViewById<EditText>(R.id.school_et)?.setText(dataBean.school)
            findViewById<EditText>(R.id.professional_et)?.setText(dataBean.major)
            findViewById<PickEduView>(R.id.edu_pick_view)?.setText(MyConfig.getEduStr(dataBean.education))
            education= MyConfig.getEduStr(dataBean.education)
            findViewById<TextView>(R.id.graduate_tv)?.text = dataBean.graduateTime.substring(0, 10)
            GlideUtils.getInstance().show(mActivity, dataBean.diploma, findViewById<ImageView>(R.id.education_img))
            // Keeps the record's existing diploma value, so a resubmission without picking a new
            // photo sends the same diploma again.
            edu_certify = dataBean.diploma
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOnclick() {
        findViewById<TextView>(R.id.commit_tv)?.setOnClickListener { tijiao() }
        findViewById<TextView>(R.id.graduate_tv)?.setOnClickListener { Utils.INSTANCE.showDialog() }
        findViewById<ImageView>(R.id.education_img)?.setOnClickListener { requestRxPermissions() }
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
    }

    private fun requestRxPermissions() {
        requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Diploma value sent under "diploma"; it is empty until a photo is uploaded or a record is
     * pre-filled, and each new pick replaces it.
     */
    private var edu_certify = ""
    /**
     * Validates in a fixed order (school, major, education level, agreement checkbox) and returns
     * on the first failure after a toast, so no request or loading dialog starts. Diploma number,
     * graduation date and photo are sent as they are.
     */
    private fun tijiao() {
        if (checkNullInput(findViewById<EditText>(R.id.school_et), "请输入毕业院校")) return
        if (checkNullInput(findViewById<EditText>(R.id.professional_et), "请输入专业")) return
        if (TextUtils.isEmpty(findViewById<PickEduView>(R.id.edu_pick_view)?.data)) {
            T.s("请选择学历")
            return
        }
        if (!findViewById<Work_XieyiView1>(R.id.xieyi_view).isCheck) {
            T.s("请勾选已阅读并同意《全民法务认证协议》")
            return
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("diploma", edu_certify)
            jsonObject.put("education", MyConfig.getEduId(findViewById<PickEduView>(R.id.edu_pick_view)?.data?:""))
            // Trimming with it <= ' ' strips leading and trailing spaces and control characters,
            // not only blanks.
            jsonObject.put("diplomaNum", findViewById<EditText>(R.id.number_tv)?.text.toString().trim { it <= ' ' })
            if (id_2>0){
                jsonObject.put("id",id_2)
            }
            jsonObject.put("graduateTime", findViewById<TextView>(R.id.graduate_tv)?.text.toString().trim { it <= ' ' })
            jsonObject.put("major",findViewById<EditText>(R.id.professional_et)?.text.toString().trim { it <= ' ' })
            // "name" and "schoolingCertificate" are always sent as empty strings.
            jsonObject.put("name", "") //姓名
            jsonObject.put("school", findViewById<EditText>(R.id.school_et)?.text.toString().trim { it <= ' ' })
            jsonObject.put("schoolingCertificate", "")
            jsonObject.put("userId", MMKVTools.getUID())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        L.e("学历认证参数：$jsonObject")
        // The loading dialog opened here is closed in both onNext and onError, so every response
        // path hides it.
        showLoadingDialog()
        Utils.INSTANCE.http.eduCertify(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(jsonObject))
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<EduCertifyModel?>() {
                override fun onNext(eduCertifyModel: EduCertifyModel) {
                    hidenLoadingDialog()
                    L.e("msg=${eduCertifyModel.msg}")
                    // Only a msg exactly equal to "success" counts; any other msg is shown as a
                    // toast and the user stays on the form to retry.
                    if ("success" == eduCertifyModel.msg) {
                        T.s("提交成功")
                        // Posts the string "get_certification" under the tag of the same name on
                        // the default RxBus before this screen is replaced by
                        // IdentityOne24Activity.
                        RxBus.getDefault().post("get_certification", "get_certification")
                        startActivity(IdentityOne24Activity::class.java)
                        finish()
                    } else {
                        T.s(eduCertifyModel.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    hidenLoadingDialog()
                    Utils.showToast(this@EduCertificationActivity,"连接服务器失败，请重试!")
                }
            })
    }

    /**
     * Returns true, after showing content as a toast, when the trimmed text is empty, which tells
     * tijiao to stop.
     */
    private fun checkNullInput(et_name: EditText?, content: String): Boolean {
        val name = et_name?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(name)) {
            showToast(content)
            return true
        }
        return false
    }

    /**
     * On grant it goes straight to toPhoto. On denial it shows the failure toast and, only if some
     * permission is marked always denied, offers the settings dialog.
     */
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .runtime()
            .permission(*permissions)
            .rationale(RuntimeRationale())
            .onGranted { L.e("得到权限了");toPhoto() }
            .onDenied { permissions: List<String> ->
                L.e("未得到权限")
                showToast(getString(R.string.failure))
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                    //拒绝权限或点了不再提示
                    L.e("拒绝权限或点了不再提示")
                    showSettingDialog(mContext, permissions)
                }
            }
            .start()
    }

    /**
     * Opens the gallery for one image with the camera allowed, cropping and preview off, and
     * compression to quality 80 for images of 100 KB or more; results come back to the listener
     * below.
     */
    fun toPhoto() {
        L.e("进入toPhoto")
        PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)
            .maxSelectNum(1)
            .imageSpanCount(3)
            .isReturnEmpty(false)
            .compressQuality(80) //图片压缩后输出质量
            .cutOutQuality(90)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .isCompress(true)
            .isEnableCrop(false)
            .isZoomAnim(true)
            .synOrAsy(false) //同步true或异步false 压缩 默认同步
            .isPreviewImage(false)
            .isCamera(true)
            .withAspectRatio(1, 1) //1、1 正方形;3、4;16、9
            .hideBottomControls(true) //是否显示uCrop工具栏，默认不显示
            .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
            .circleDimmedLayer(false)
            .showCropFrame(false) //是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .rotateEnabled(false) //是否可旋转图片
            .scaleEnabled(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    L.e("选择图片结果回调")
                    var picpath = ""
                    for (media in result) {
                        L.e("是否压缩:" + media.isCompressed)
                        L.e("压缩:" + media.compressPath)
                        L.e("原图:" + media.path) //图片路径
                        L.e("绝对路径:" + media.realPath)
                        L.e("是否裁剪:" + media.isCut)
                        L.e("裁剪:" + media.cutPath)
                        L.e("是否开启原图:" + media.isOriginal)
                        L.e("原图路径:" + media.originalPath)
                        L.e("Android Q 特有Path:" + media.androidQToPath)
                        L.e("宽高: " + media.width + "x" + media.height)
                        L.e("Size: " + media.size) //原图大小
                        // Path choice: androidQToPath when present, otherwise compressPath when
                        // compression produced one, otherwise the original path.
                        picpath = if (TextUtils.isEmpty(media.androidQToPath)) {
                            //原图
                            if (TextUtils.isEmpty(media.compressPath)) {
                                L.e("没有压缩用原图：" + media.path)
                                media.path
                            } else {
                                L.e("压缩了,用压缩图：" + media.compressPath)
                                media.compressPath //用压缩图
                            }
                        } else {
                            L.e("收到 Android q 路径 =" + media.androidQToPath)
                            media.androidQToPath
                        }
                        GlideUtils.getInstance().show(mContext, picpath, findViewById(R.id.education_img))
                        // Each result overwrites edu_certify with what the upload returns, so if
                        // several items came back the last one would be sent; maxSelectNum(1)
                        // limits it to one.
                        edu_certify = Utils.INSTANCE.upload(picpath, "edu_certify_pic.png", Constant.path2)
                        L.e("上传完成后：edu_certify=$edu_certify")
                    }
                }

                override fun onCancel() {
                    L.e("没有选择图片")
                }
            })
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. The positive button opens the app's
     * permission settings, and the negative and any other button do nothing.
     */
    fun showSettingDialog(context: Context, permissions: List<String>) {
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames))
        val listener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> setPermission()
                DialogInterface.BUTTON_NEGATIVE -> {
                }
                else -> {
                }
            }
        }
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.title_dialog)
            .setMessage(message)
            .setPositiveButton(R.string.setting, listener)
            .setNegativeButton(R.string.cancel, listener)
            .show()
    }

    /**
     * Starts the settings page with REQUEST_CODE_SETTING so onActivityResult can tell this return
     * apart from others.
     */
    private fun setPermission() {
        AndPermission.with(this)
            .runtime()
            .setting()
            .start(REQUEST_CODE_SETTING)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Coming back from settings re-runs the permission request whatever the result code;
            // if the user granted access there, the gallery opens right away.
            REQUEST_CODE_SETTING -> {
                requestRxPermissions()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Request code shared by setPermission and onActivityResult for the settings round trip.
         */
        private const val REQUEST_CODE_SETTING = 1
    }
}
