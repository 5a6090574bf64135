/*
 * Lets the user set two profile pictures, a head picture and a personal image, from a single
 * gallery pick, then submits both server URLs in one request. On start, getData loads any existing
 * URLs and shows them. Tapping the upload area requests permissions, and only a grant opens the
 * picker in toPhoto. The chosen file is uploaded with id 1, while yashuo compresses the path from
 * getPath and uploads it with id 2. Both uploads report back through handler, which stores the
 * URLs that upload checks before it submits and then either finishes or runs checkFinishAuth.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.model.ProfessionModel2
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Config
import com.qm.fw.utils.Constant
import com.qm.fw.utils.FileUtils
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import java.io.File
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Route(path = "/lawyer/activity/ImageSetActivity")
class ImageSetActivity : BaseActivity() {
    /**
     * Set to false before each compression and set to true only when Luban hands back a non-null
     * file. Nothing in this class reads it.
     */
    private var isLuban: Boolean = false
    /**
     * Server URLs for the head picture (1) and the personal image (2). getData or the upload
     * handler fills them, and upload refuses to submit while either is empty.
     */
    private var practiceUrl1 = ""
    private var practiceUrl2 = ""
    /**
     * Local files shown as previews once the matching upload reports a non-empty URL. localPath1
     * is set before the head upload starts; localPath2 is set right after its upload call.
     */
    private var localPath1 = ""
    private var localPath2 = ""

    /**
     * Sets the title and status bar, wires the three click targets, then fetches the saved
     * pictures so both previews start filled.
     */
    override fun initData() {
        val meTv = findViewById(R.id.cet_main_tv) as TextView?
        meTv?.text = "个人形象"
        val view = findViewById<View>(R.id.view)
        Utils.statusBarBg(mActivity, view)
        setOnclick()
        getData()
    }

    /**
     * Back closes the page without saving, commit runs upload, and the upload area starts the
     * permission check that leads to the picker.
     */
    fun setOnclick() {
        findViewById<TextView>(R.id.tv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                upload()
            }
        })
        findViewById<RelativeLayout>(R.id.ll_upload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requestRxPermissions()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings page is opened with this code by setPermission. Asking again re-checks the
        // permissions: a grant now goes straight to the picker, and a denial repeats the toast and
        // dialog path.
        if (requestCode == REQUEST_CODE_SETTING) {
            // 从权限设置页返回后重新申请权限
            requestRxPermissions()
        }
    }

    /**
     * Upload results come back here. what 1 is the head picture and what 2 is the personal image,
     * matching the ids passed to Utils.INSTANCE.uploadNew. msg.obj becomes the stored URL, so an empty
     * result clears the earlier URL and blocks submit until the user picks again.
     */
    var handler: Handler = object : Handler() {
        // msg.obj is stored as the URL as it is, so a failed upload overwrites a URL loaded
        // earlier by getData.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    practiceUrl1 = msg.obj.toString()
                    L.e("上传完成后：practiceUrl1=" + practiceUrl1)
                    if (TextUtils.isEmpty(practiceUrl1)) {
                        T.s("头像上传失败，请重新选择")
                    } else {
                        // The preview shows the local file that was just picked, not the uploaded
                        // URL.
                        GlideUtils.getInstance().show(mContext, localPath1, findViewById<ImageView>(R.id.image1_iv))
                    }
                }
                2 -> {
                    practiceUrl2 = msg.obj.toString()
                    L.e("上传完成后：practiceUrl2=" + practiceUrl2)
                    if (TextUtils.isEmpty(practiceUrl2)) {
                        T.s("个人形象上传失败，请重新选择")
                    } else {
                        GlideUtils.getInstance().show(mContext, localPath2, findViewById<ImageView>(R.id.image2_iv))
                    }
                }
            }
        }
    }

    /**
     * Checks the head picture first, so when both URLs are empty only the head prompt shows. The
     * server gets both URLs with fixed type and status values of "1".
     */
    private fun upload() {
        if (TextUtils.isEmpty(practiceUrl1)) {
            showToast("请上传头像")
            return
        }

        if (TextUtils.isEmpty(practiceUrl2)) {
            showToast("请上传个人形象")
            return
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("cover", practiceUrl1)
            jsonObject.put("img", practiceUrl2)
            jsonObject.put("type", "1")
            jsonObject.put("status",  "1")
            L.e("打印上传参数=" + jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The loading dialog is hidden in both onNext and onError, so it cannot stay up after
        // either outcome.
        showLoadingDialog()
        Utils.INSTANCE.http.homeset(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(jsonObject))
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<BaseModel<*>>() {
                    override fun onNext(baseModel: BaseModel<*>) {
                        hidenLoadingDialog()
                        Log.e("TAG", "message: " + baseModel.msg)
                        // Any reply other than "success" hides the dialog with no message and
                        // leaves the page open, so the user can submit again.
                        if ("success" == baseModel.msg) {
                            showToast("修改成功！")
                            // Only a caller that passes Config.IS_CHECK as true gets the
                            // certification check. Every other caller just returns.
                            if (intent.getBooleanExtra(Config.IS_CHECK, false)) {
                                checkFinishAuth()
                            } else {
                                finish()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        hidenLoadingDialog()
                        showToast("当前网络异常，请重试！")
                    }
                })
    }

    /**
     * 个人主页的所有信息
     */
    private fun getData() {
        // Asks for the type "2" detail record. Its user entry holds the saved cover and homeImg
        // URLs.
        val map: MutableMap<String, String> = HashMap()
        map.put("type", "2")

        Utils.INSTANCE.http.certDetailed2(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<ProfessionModel2>() {
                    override fun onNext(baseModel: ProfessionModel2) {
                        Log.e("TAG", "AuthResultModel " + baseModel.msg)
                        if ("success" == baseModel.msg) {
                            L.e("图片路径1==：" + baseModel.data.user.cover)
                            L.e("图片路径2==：" + baseModel.data.user.homeImg)
                            // Both URLs are taken only when homeImg is non-empty. A saved cover
                            // with an empty homeImg loads neither, so the user must upload both
                            // again. A null cover becomes "", so upload still asks for a head
                            // picture.
                            if (!TextUtils.isEmpty(baseModel.data.user.homeImg)) {
                                practiceUrl1 = baseModel.data.user.cover ?: ""
                                practiceUrl2 = baseModel.data.user.homeImg ?: ""
                                GlideUtils.getInstance().show(this@ImageSetActivity, practiceUrl1, findViewById<ImageView>(R.id.image1_iv))
                                GlideUtils.getInstance().show(this@ImageSetActivity, practiceUrl2, findViewById<ImageView>(R.id.image2_iv))
                            } else {
                                L.e("homeImg为空")
                            }
                        }
                    }

                    // On failure both URLs stay empty and only a toast appears, so submitting
                    // needs fresh uploads.
                    override fun onError(e: Throwable) {
                        Utils.showToast(null, "网络错误!")
                    }
                })
    }

    /**
     * 验证是否实名  并且跳转到对应的页面
     */
    private fun checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据");
        val map: MutableMap<String, String> = HashMap()
        // Sends an empty parameter map. The header alone decides whose status comes back.
        Utils.INSTANCE.http.finish_auth(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<FinishAuthModel>() {
                    override fun onNext(baseModel: FinishAuthModel) {
                        if ("success" == baseModel.msg) {
                            L.e(" checkFinishAuth 请求接口获取数据成功" + baseModel.data.toString())
                            val data = baseModel.data
                            // Reads the launching intent again. Today this method is only called
                            // when that flag is true.
                            if (intent.getBooleanExtra(Config.IS_CHECK, false)) {
                                // An identity of "待提交" (pending submission) or "已驳回" (rejected)
                                // routes to identity entry. Any other status goes on to the
                                // certification page, with the check flag passed along in both
                                // cases.
                                if ("待提交" == data.identity || "已驳回" == data.identity) {
                                    ARouter.getInstance().build("/app/activity/IdentityActivity")
                                            .withBoolean(Config.IS_CHECK, true)
                                            .navigation()
                                } else {
                                    ARouter.getInstance().build("/lawyer/activity/UserCertifyActivity")
                                            .withBoolean(Config.IS_CHECK, true)
                                            .navigation()
                                    // Finishes again on this branch, on top of the finish call at
                                    // the end of checkFinishAuth.
                                    finish()
                                }
                            }
                        } else {
                            T.s(baseModel.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Utils.showToast(null, "网络错误！")
                    }
                })
        // Runs as soon as the request is subscribed, without waiting for the reply. The page
        // therefore starts closing before the routing decision in onNext.
        finish()
    }

    private fun requestRxPermissions() {
        // Camera and both storage permissions are asked for in one request. They lead together to
        // the picker, or together to the denial handling.
        requestPermission(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
                .runtime()
                .permission(*permissions)
                .rationale(RuntimeRationale())
                .onGranted(object : Action<List<String?>?> {
                    override fun onAction(permissions: List<String?>?) {
                        L.e("得到权限了");
                        toPhoto()
                    }
                })
                .onDenied(object : Action<List<String?>?> {
                    // A toast appears on every denial. The settings dialog appears only when the
                    // library reports a permission as always denied, since the system will no
                    // longer prompt for it.
                    override fun onAction(permissions: List<String?>?) {
                        L.e("未得到权限");
                        showToast(getString(R.string.failure))
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                            L.e("拒绝权限或点了不再提示");
                            showSettingDialog(mContext, permissions)
                        }
                    }
                })
                .start()
    }

    /**
     * Single-pick gallery with the camera allowed. The image is cropped and compressed by the
     * picker before the result callback runs.
     */
    fun toPhoto() {
        L.e("进入toPhoto")
        // 进入相册
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                .isWeChatStyle(true) // 是否开启微信图片选择风格
                .maxSelectNum(1) // 最大图片选择数量
                .imageSpanCount(3) // 每行显示个数
                .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
                .compressQuality(80) // 图片压缩后输出质量 0~ 100
                .cutOutQuality(90) // 裁剪输出质量
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .isCompress(true) // 是否压缩 true or false
                .isEnableCrop(true) // 是否裁剪 true or false
                .isZoomAnim(true)
                .synOrAsy(false) //同步true或异步false 压缩
                .isPreviewImage(false) // 是否可预览图片 true or false
                .isCamera(true) // 是否显示拍照按钮 true or false
                .withAspectRatio(1, 1) // 裁剪比例
                .hideBottomControls(true)
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false) // 是否圆形裁剪 true or false
                .showCropFrame(false) // 是否显示裁剪矩形边框
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false) // 裁剪是否可放大缩小图片 true or false
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(resultCall: MutableList<LocalMedia>) {
                        // 结果回调
                        L.e("选择图片结果回调");
                        // maxSelectNum(1) means this loop handles one image, which serves as the
                        // source for both pictures.
                        for (result in resultCall) {
                            L.e("是否压缩:" + result.isCompressed());
                            L.e("压缩:" + result.getCompressPath());
                            L.e("原图:" + result.getPath());
                            L.e("绝对路径:" + result.getRealPath());
                            L.e("是否裁剪:" + result.isCut());
                            L.e("裁剪:" + result.getCutPath());
                            L.e("是否开启原图:" + result.isOriginal());
                            L.e("原图路径:" + result.getOriginalPath());
                            L.e("Android Q 特有Path:" + result.getAndroidQToPath());
                            L.e("宽高: " + result.getWidth() + "x" + result.getHeight());
                            L.e("Size: " + result.getSize());
                            var  path:String
                            // The path is picked in this order: the Android Q copy, then the
                            // compressed file, then the plain path. For example, an empty Q path
                            // with a non-empty compress path uploads the compressed file.
                            if (TextUtils.isEmpty(result.getAndroidQToPath())) {
                                // 原图
                                if (TextUtils.isEmpty(result.getCompressPath())) {
                                    // 没压缩
                                    path = result.getPath();
                                    L.e("没有压缩用原图：" + result.getPath());
                                } else {
                                    // 压缩 之后的路径
                                    path = result.getCompressPath();
                                    L.e("压缩了,用压缩图：" + result.getCompressPath());
                                }
                            } else {
                                // 适配 Android Q
                                path = result.getAndroidQToPath()
                                L.e("收到 Android q 路径 =" + result.getAndroidQToPath())
                            }
                            L.e("上传小图");
                            localPath1 = path;
                            // Id 1 sends the upload result to handler's head-picture branch under
                            // the name head_pic.png.
                            Utils.INSTANCE.uploadNew(path, "head_pic.png", Constant.path3, 1, handler);
                            L.e("压缩大图");
                            // 后传大图,压缩一下，传压缩后的
                            yashuo(result.getPath());
                        }
                    }

                    override fun onCancel() {
                        // 取消
                        L.e("没有选择图片");
                    }
                })
    }

    /**
     * Turns the denied permissions into readable names, one per line, inside the message. The
     * dialog cannot be dismissed by tapping outside, so the user must pick a button.
     */
    fun showSettingDialog(context: Context, permissions: List<String?>?) {
        val permissionNames: List<String> = Permission.transformText(context, permissions)
        val message: String = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames))
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        setPermission()
                    }
                })
                .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                    // Cancel only closes the dialog. The user has to tap the upload area again to
                    // retry.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                    }
                })
                .show()
    }

    // 跳转到应用权限设置页
    private fun setPermission() {
        // Opens the app's permission settings. Coming back delivers REQUEST_CODE_SETTING to
        // onActivityResult, which asks for the permissions again.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING)
    }

    /**
     * Compresses the picked file with Luban into FileUtils.getFileDir() and uploads the result as
     * the personal image (id 2, home_pic.png).
     */
    fun yashuo(photos: String) {
        isLuban = false;
        //压缩图片
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFileDir())
                .filter { path -> !(TextUtils.isEmpty(path) || path.lowercase(Locale.getDefault()).endsWith(".gif")) }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        isLuban = false;
                        L.e("开始压缩...");
                    }

                    override fun onSuccess(file: File?) {
                        L.e("压缩成功");
                        // A null file returns before any upload, so no id 2 message is sent and
                        // practiceUrl2 keeps its earlier value.
                        if(null == file){
                            return;
                        }
                        isLuban = true;
                        L.e("压缩完了上传");
                        Utils.INSTANCE.uploadNew(file.path, "home_pic.png", Constant.path3, 2, handler);
                        // The preview uses the uncompressed path, even though the compressed file
                        // is what gets uploaded.
                        localPath2 = photos;
                    }

                    override fun onError(e: Throwable?) {
                        L.e("压缩失败，上传原图");
                        isLuban = false;
                        // 压缩失败，上传原图
                        Utils.INSTANCE.uploadNew(photos, "home_pic.png", Constant.path3, 2, handler);
                        localPath2 = photos;
                    }
                }).launch()
    }

    /**
     * BaseActivity receives this layout id and sets the content from it.
     */
    override fun initView(): Int {
        return R.layout.activity_image_set
    }

    companion object {
        /**
         * Matches the code passed by setPermission and checked in onActivityResult.
         */
        private const val REQUEST_CODE_SETTING = 1
    }
}
