/*
 * Lets the user pick, crop and submit a new avatar. initData loads any existing image URL from the
 * head_img extra into practiceUrl and previews it. Tapping ll_upload requests camera and storage
 * permissions, then opens a single-image picker; the chosen path goes to localUrl and practiceUrl
 * is cleared. Tapping tv_upload either submits practiceUrl directly or first uploads localUrl,
 * with the handler receiving the resulting URL and passing it to upload. upload sends the URL to
 * setAvatars, posts it on RxBus and finishes with result code 222.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.rxbus.RxBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import org.json.JSONException
import org.json.JSONObject

/*
    更换头像
*/
@Route(path = "/user/activity/ChangeAvatarActivity")
class ChangeAvatarActivity : BaseActivity() {

    /**
     * Remote avatar URL. It starts as the head_img extra, is cleared when a new local image is
     * picked and is set from the upload result; a non-empty value makes tv_upload submit it as is,
     * without uploading a file.
     */
    private var practiceUrl: String = ""
    /**
     * Path of the image picked on this device. It is sent through Utils.INSTANCE.uploadNew only when
     * practiceUrl is empty.
     */
    private var localUrl: String = ""

    override fun initData() {
        val topView: View = findViewById(R.id.mTopView)
        Utils.statusBarBg(mActivity, topView)

        val titleTv: TextView? = findViewById(R.id.title_tv)
        titleTv?.text = "个人资料"

        setOnclick()

        // A missing intent, missing extras or a null head_img string all leave practiceUrl empty,
        // so the upload placeholder stays visible.
        val intent = intent
        if (intent!=null){
            val extras = intent.extras
            if (extras!=null){
                practiceUrl = extras.getString("head_img")?:""
                L.e("收到的practiceUrl=$practiceUrl")
            }
        }

        // The preview only replaces the placeholder when a URL was passed in; showHideView runs
        // first so image1 is visible when Glide fills it.
        if (!TextUtils.isEmpty(practiceUrl)){
            showHideView()
            val iv:ImageView? = findViewById(R.id.image1)
            GlideUtils.getInstance().show(this, practiceUrl, iv)
        }

    }

    private fun setOnclick() {
        val backView: TextView? =findViewById(R.id.back_tv)
        backView?.setOnClickListener(View.OnClickListener {
            finish()
        })

        val llUpload : LinearLayout? = findViewById(R.id.ll_upload)
        llUpload?.setOnClickListener(View.OnClickListener {
            requestRxPermissions()
        })

        val tvUpload : TextView? = findViewById(R.id.tv_upload)
        tvUpload?.setOnClickListener(View.OnClickListener {
            // The branch is chosen by state. Empty practiceUrl and empty localUrl means nothing
            // was picked. Empty practiceUrl with a localUrl means the file must be uploaded first.
            // Otherwise the remote URL is submitted directly. Example: right after picking a
            // photo, practiceUrl is "" and localUrl is its path, so the upload branch runs.
            if (TextUtils.isEmpty(practiceUrl)){
                if (TextUtils.isEmpty(localUrl)){
                    T.s("请选择图片")
                }else{
                    showLoadingDialog()
                    // The loading dialog opened here is closed in the handler's case 1, which
                    // reads msg.obj as the uploaded URL. The handler field is read at click time,
                    // so a handler installed through setHandler gets the result.
                    Utils.INSTANCE.uploadNew(localUrl,"head_pic.png","${Constant.path11}",1,handler)
                }
            }else{
                upload(practiceUrl)
            }
        })


    }

    /**
     * Built with the default constructor while the activity is constructed, so it is bound to the
     * looper of that thread and handleMessage runs there.
     */
    private var handler: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    practiceUrl = msg.obj.toString()
                    L.e("上传完成后：practiceUrl=$practiceUrl")
                    // An empty URL counts as a failed upload, and the user is asked to choose
                    // again. Otherwise the new URL goes straight to setAvatars.
                    if (TextUtils.isEmpty(practiceUrl)) {
                        T.s("头像上传失败，请重新选择")
                    } else {
                        upload(practiceUrl)
                    }
                    // The dialog is hidden as soon as the setAvatars request has started, not when
                    // it answers.
                    hidenLoadingDialog()
                }
            }
        }
    }

    fun getHandler(): Handler {
        return handler
    }

    /**
     * Replacing the handler changes where later upload results are delivered, because the
     * tv_upload listener reads the field on every tap.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    /**
     * 申请存储和相机权限
     */
    private fun requestRxPermissions() {
        // All three permissions are requested together, and the picker only opens from onGranted.
        requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 申请权限
     */
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
                .runtime()
                .permission(*permissions)
                .rationale(RuntimeRationale())
                .onGranted(Action<List<String?>?> { permissions ->
                    L.e("得到权限了")

                    toPhoto()
                })
                .onDenied(Action<List<String?>?> { permissions ->
                    L.e("未得到权限")
                    showToast(getString(R.string.failure))
                    // Any denial shows a toast. The settings dialog appears only when at least one
                    // permission was denied with "don't ask again", since the system will no
                    // longer prompt for it.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        L.e("拒绝权限或点了不再提示")
                        showSettingDialog(this, permissions)
                    }
                })
                .start()
    }

    fun toPhoto() {
        L.e("进入toPhoto")
        // The picker allows one image and offers the camera. It crops to a square 400 by 400
        // output, with rotation and scaling off and compression disabled.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .compressQuality(80)// 设置裁剪压缩质量 小于100
                .cutOutQuality(90)//设置裁剪输出的图片质量 60-100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCompress(false) // 是否压缩
                .isEnableCrop(true) // 是否裁剪
                .isZoomAnim(true) // 主要是决定裁剪框和图片的比例动画效果
                .synOrAsy(false) // 同步true或异步false 压缩
                .isPreviewImage(true)
                .isCamera(true) // 是否显示拍照按钮 true or false
                .cropImageWideHigh(400, 400)// 裁剪宽跟高
                .withAspectRatio(1, 1) //裁剪比例
                .rotateEnabled(false) //裁剪是否可旋转图片
                .scaleEnabled(false) //裁剪是否可放大缩小图片
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(selectList: MutableList<LocalMedia>) {
                        L.e("选择图片结果回调")
                        // 结果回调
                        for (media in selectList) {
                            L.e( "是否压缩:" + media.isCompressed)
                            L.e( "压缩:" + media.compressPath)
                            L.e( "原图:" + media.path)
                            L.e( "绝对路径:" + media.realPath)
                            L.e( "是否裁剪:" + media.isCut)
                            L.e( "裁剪:" + media.cutPath)
                            L.e( "是否开启原图:" + media.isOriginal)
                            L.e( "原图路径:" + media.originalPath)
                            L.e( "Android Q 特有Path:" + media.androidQToPath)
                            L.e("宽高: " + media.width + "x" + media.height)
                            L.e( "Size: " + media.size)
                            // Paths are tried in order: a cropped image uses cutPath; otherwise
                            // the first non-empty of the Android Q path, the compressed path and
                            // the original path. Example: isCut false, androidQToPath empty and
                            // compressPath empty gives media.path.
                            localUrl = if (media.isCut) {
                                media.cutPath
                            } else {
                                // 未裁剪时依次取 Android Q 路径、压缩图、原图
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
                            }
                            showHideView()
                            // Clearing practiceUrl makes the next tv_upload tap upload this local
                            // file instead of resubmitting the previous remote URL.
                            // maxSelectNum(1) keeps the loop to at most one item.
                            practiceUrl=""
                            GlideUtils.getInstance().show(this@ChangeAvatarActivity,localUrl,findViewById<ImageView>(R.id.image1))
                        }

                    }

                    override fun onCancel() {
                        L.e("没有选择图片")
                    }
                })
    }

    /**
     * 显示设置对话框
     */
    fun showSettingDialog(context: Context, permissions: List<String?>?) {
        // Permission strings are turned into readable names, one per line, for the message. The
        // dialog cannot be cancelled outside its buttons, and the negative button just closes it.
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames))
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting) { _, _ -> setPermission() }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
    }

    companion object {
        private const val REQUEST_CODE_SETTING = 1
    }

    /**
     * 跳转到权限设置界面
     */
    private fun setPermission() {
        // Opens the app's permission settings with REQUEST_CODE_SETTING. onActivityResult only
        // forwards to the superclass, so coming back does not request the permissions again.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Swaps the ll_upload placeholder icon for the image1 preview and sets a white background.
     * Callers run it before loading an image into image1.
     */
    private fun showHideView() {
        val ivUpload: ImageView? = findViewById(R.id.iv_upload)
        ivUpload?.visibility = View.GONE

        val ivAvatar: ImageView? = findViewById(R.id.image1)
        ivAvatar?.visibility = View.VISIBLE

        val llUpload: LinearLayout? = findViewById(R.id.ll_upload)
        llUpload?.setBackgroundColor(resources.getColor(R.color.white))

    }

    private fun upload(img:String) {
        // The body carries img, with type and status both "1". A JSONException is only printed,
        // and the request is still sent with whatever fields were added.
        val dataJson = JSONObject()

        try {
            dataJson.put("img", img)
            dataJson.put("type", "1")
            dataJson.put("status", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Utils.INSTANCE.http.setAvatars(Utils.INSTANCE.header,Utils.INSTANCE.getReqbody(dataJson)).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<BaseModel<Any>>(){
            override fun onNext(response: BaseModel<Any>) {
                L.e("message: ${response.msg}")
                // On success the URL is posted under both the set_user_info and send_money tags.
                // The result intent carries practiceUrl, which equals img in both places upload is
                // called.
                RxBus.getDefault().post(img, "set_user_info")
                RxBus.getDefault().post(img, "send_money")

                this@ChangeAvatarActivity.setResult(222, Intent().putExtra("head_img",practiceUrl))
                finish()
            }

            // On failure the screen stays open and practiceUrl keeps the uploaded URL, so another
            // tv_upload tap resubmits it without uploading the file again.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                showToast("当前网络异常，请重试")
            }
        })

    }

    /**
     * Layout resource id for this screen, returned through BaseActivity's initView.
     */
    override fun initView(): Int {
        return R.layout.activity_avatar
    }
}
