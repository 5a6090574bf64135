/*
 * Lets the user apply for review by uploading two images, and shows the state of any earlier
 * application. On start, getPopularizeVip loads the current application, storing its id and status
 * and showing its two images, and showText turns the status into the submit button's label.
 * Tapping an image slot records the slot in type and runs the permission request; a grant opens a
 * single-image picker, and the picked file is uploaded, with its returned URL stored in
 * pictureUrl1 or pictureUrl2. Submit sends id and both URLs only when status allows it, and the
 * screen finishes itself with result code 222.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.BaseBean
import com.qm.fw.bean.PopularizeBean
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.TimeUtil
import com.qm.fw.utils.Utils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import kotlinx.android.synthetic.main.activity_daren_quanyi.*
import java.util.HashMap

@Route(path = "/app/activity/DarenQuanyiActivity")
class DarenQuanyiActivity : BaseActivity() {

    /**
     * URL returned by the upload for the first slot; only the picker callback assigns it, never
     * the fetched application.
     */
    var pictureUrl1 = ""
    var pictureUrl2 = ""
    /**
     * Slot the next picked image goes to: 1, or any other value for the second. It is set in the
     * click listener before the permission request and read later in the picker callback.
     */
    var type = 1
    /**
     * Id of the existing application from getPopularizeVip, sent as "id" on submit; reset to empty
     * when the server returns no data.
     */
    var id = ""
    /**
     * Review status from the server, -1 until one is loaded. showText maps -1, 0, 1 and 2 to
     * button labels, and submitting is allowed only at -1 or 2.
     */
    var status = -1

    override fun initView(): Int {
        return R.layout.activity_daren_quanyi
    }

    /**
     * Until the fetch's onNext runs, status stays -1 and id stays empty, so the submit button
     * accepts a submission in that window.
     */
    override fun initData() {
        getPopularizeVip()
        setOnclick()
    }

    fun setOnclick() {
        this.back_tv.setOnClickListener {
            // Code 222 is also set on a successful submit and on back press, so the caller gets
            // the same code from each of the three ways this screen finishes itself.
            setResult(222)
            this@DarenQuanyiActivity.finish()
        }
        title_tv.setText("开通达人权益")
        right_iv.visibility = View.GONE

        this.daren_1_image.setOnClickListener {
            type = 1
            requestRxPermissions()
        }

        this.daren_2_image.setOnClickListener {
            type = 2
            requestRxPermissions()
        }

        this.copy_qun_tv.setOnClickListener {
            // The copy runs only when TimeUtil.isFirstCheck() returns true; the same guard wraps
            // the submit button.
            if (TimeUtil.isFirstCheck()) {
                val cm =
                    this@DarenQuanyiActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("全民法务普法群", "全民法务普法群"));
                T.s("复制成功")
            }
        }

        commit_btn.setOnClickListener {
            if (TimeUtil.isFirstCheck()) {
                // Example: after a fetch with status 0 (待审核) or 1, the toast below is shown; with
                // 2 (rejected), or with no fetched data, the image checks run and a new submission
                // can be sent.
                if (status == -1 || status == 2) {
                    // Each slot's URL must fail TextUtils.isDigitsOnly before popularizeVip is
                    // called; the first slot is checked first, so only one toast shows per tap.
                    if (TextUtils.isDigitsOnly(pictureUrl1)) {
                        T.s("请上传显示群主和群人数的图片")
                        return@setOnClickListener
                    }
                    if (TextUtils.isDigitsOnly(pictureUrl2)) {
                        T.s("请上传显示群名称的图片")
                        return@setOnClickListener
                    }
                    popularizeVip()
                } else {
                    T.s("当前状态不可操作")
                }
            }
        }

    }

    //提交审核
    private fun popularizeVip() {
        // The keys id, url1 and url2 form the request for popularize_vip; id goes as it is, empty
        // when no earlier application was loaded.
        var map = HashMap<String, String>()
        map.put("id", id)
        map.put("url1", pictureUrl1)
        map.put("url2", pictureUrl2)
        L.e("提交参数：" + map)
        Utils.INSTANCE.http.popularize_vip(Utils.INSTANCE.header, map)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<BaseBean>() {
                override fun onNext(response: BaseBean) {
                    L.e(response.msg)
                    L.e(response.data.toString())
                    // Only a msg of exactly "success" counts; any other msg is shown as a toast
                    // and the screen stays open for another try.
                    if ("success" == response.msg) {
                        T.s("提交成功，请等待审核")
                        setResult(222)
                        this@DarenQuanyiActivity.finish()
                    } else {
                        T.s(response.msg)
                    }
                }

                // Errors only show a toast; no field changes, so the button can be pressed again.
                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误！")
                }

            })
    }

    //获取达人审核内容
    private fun getPopularizeVip() {
        Utils.INSTANCE.http.get_popularize(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<PopularizeBean>() {
                override fun onNext(response: PopularizeBean) {
                    if ("success" == response.msg) {
                        L.e("获取到的审核内容：" + response.data)
                        // A null data with a success msg means there is no earlier application;
                        // status then keeps its value and the button label is not updated.
                        if (response.data != null) {
                            this@DarenQuanyiActivity.id = response.data.id.toString()
                            status = response.data.status
                            // The server images are only displayed, with R.mipmap.bg_upload_img as
                            // placeholder; pictureUrl1 and pictureUrl2 are not filled from them.
                            GlideUtils.getInstance().show(
                                mActivity,
                                response.data.img1, R.mipmap.bg_upload_img, daren_1_image
                            )
                            GlideUtils.getInstance().show(
                                mActivity,
                                response.data.img2, R.mipmap.bg_upload_img, daren_2_image
                            )
                            this@DarenQuanyiActivity.showText()
                        } else {
                            id = ""
                        }
                    } else {
                        T.s(response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    /**
     * Statuses other than -1, 0, 1 and 2 match no branch and leave the button text unchanged.
     */
    fun showText() {
        when (status) {
            -1 -> {
                commit_btn.setText("提交审核")
            }
            0 -> {
                commit_btn.setText("待审核")
            }
            1 -> {
                commit_btn.setText("审核通过")
            }
            2 -> {
                commit_btn.setText("审核未通过")
            }
        }
    }

    //需要的权限
    private fun requestRxPermissions() {
        // Camera and both storage permissions are requested together, because the picker offers
        // the camera as well as the gallery.
        requestPermission(
            Permission.CAMERA,
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE
        )
    }

    private val REQUEST_CODE_SETTING = 1
    /**
     * Request code 1 comes back when the settings page opened by setPermission closes; the
     * permissions are requested again without checking resultCode, so a grant made there leads
     * straight to the picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SETTING) {
            requestRxPermissions()
        }
    }

    /**
     * A grant opens the picker through toPhoto. A denial shows a toast, and when a permission was
     * denied with do-not-ask-again, the settings dialog is offered as well.
     */
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .runtime() //1.开始申请多个权限
            .permission(*permissions)
            .rationale(RuntimeRationale()) //自定义拒绝弹框
            //2.添加回调
            .onGranted(object : Action<List<String>> { //成功
                override fun onAction(data: List<String>) {
                    L.e("得到权限了")
                    toPhoto()
                }
            })
            .onDenied(object : Action<List<String>> { //失败
                override fun onAction(data: List<String>) { //data 是没拿到的权限集合
                    L.e("未得到权限")
                    showToast(getString(R.string.failure))
                    if (AndPermission.hasAlwaysDeniedPermission(mActivity, data)) { //是否有不在提示并拒绝的权限(打开系统权限设置页)
                        L.e("拒绝权限或点了不再提示")
                        showSettingDialog(mContext, data)
                    }
                }
            }) //3.开始执行
            .start()
    }

    //启动图片选择
    fun toPhoto() {
        L.e("进入toPhoto")
        // maxSelectNum(1) limits the result list to a single pick, so each pick fills one slot in
        // the loop below.
        PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage())//.openGallery（）需要传递参数PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()，不传默认为ofAll()图片+视频
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .isWeChatStyle(true)// 主题样式是否为微信 默认false
            .maxSelectNum(1)// 最大图片选择数量 int
            .imageSpanCount(3)// 每行显示个数 int
            .isReturnEmpty(false)//这里看需求，没内容建议开启
            // 未选择数据时点击按钮是否可以返回 Activity code
            .compressQuality(80)// 图片压缩质量 int
            .cutOutQuality(90)// 裁剪输出质量 默认100 int
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .isCompress(true)// 是否压缩 true or false
            .isEnableCrop(false)// 是否裁剪 true or false
            .isZoomAnim(true)// 图片列表点击缩放效果 默认true
            .synOrAsy(false)//同步true或异步false 压缩 默认同步
            .isPreviewImage(true)// 是否可预览图片 true or false
            .isCamera(true)// 是否显示拍照按钮 true or false
            .withAspectRatio(1, 1)
            .hideBottomControls(true)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .rotateEnabled(false)
            .scaleEnabled(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) { // 结果回调
                    L.e("选择图片结果回调")
                    for (media in result) {
                        L.e("是否压缩:" + media.isCompressed)
                        L.e("压缩:" + media.compressPath)
                        L.e("原图:" + media.path)
                        L.e("绝对路径:" + media.realPath)
                        L.e("是否裁剪:" + media.isCut)
                        L.e("裁剪:" + media.cutPath)
                        L.e("是否开启原图:" + media.isOriginal)
                        L.e("原图路径:" + media.originalPath)
                        L.e("Android Q 特有Path:" + media.androidQToPath)
                        L.e("宽高: " + media.width + "x" + media.height)
                        L.e("Size: " + media.size)
                        // 优先取 Android Q 路径，其次压缩路径，最后原图路径
                        var url = ""
                        // Example: with androidQToPath empty and compressPath set, as when
                        // compression ran on a file over 100 KB, url becomes compressPath; with
                        // both empty it falls back to media.path.
                        if (TextUtils.isEmpty(media.androidQToPath)) {
                            if (TextUtils.isEmpty(media.compressPath)) {
                                L.e("没有压缩用原图：" + media.path)
                                url = media.path
                            } else {
                                L.e("压缩了,用压缩图：" + media.compressPath)
                                url = media.compressPath
                            }
                        } else {
                            L.e("收到 Android q 路径 =" + media.androidQToPath)
                            url = media.androidQToPath
                        }
                        L.e("所以最后得到的url=" + url)

                        // type is read here, not when the picker opened, so it holds the slot
                        // chosen by the most recent image tap.
                        if (type == 1) {
                            // Utils.INSTANCE.upload returns synchronously and its result is stored as the
                            // URL that is sent on submit; both slots upload under the same file
                            // name and Constant.path13.
                            pictureUrl1 = Utils.INSTANCE.upload(
                                url,
                                "pfdr_wxq.png", Constant.path13
                            )
                            // The preview loads the local file path, not the value returned by
                            // upload.
                            GlideUtils.getInstance().show(mContext, url, daren_1_image)
                            L.e("1上传后的路径 ：" + pictureUrl1)
                        } else {
                            pictureUrl2 = Utils.INSTANCE.upload(
                                url,
                                "pfdr_wxq.png", Constant.path13
                            )
                            GlideUtils.getInstance().show(mContext, url, daren_2_image)
                            L.e("2上传后的路径 ：" + pictureUrl2)
                        }
                    }
                }

                // Cancelling leaves both URLs and both images as they were.
                override fun onCancel() { // 取消
                    L.e("没有选择图片")
                }
            })
    }

    /**
     * 显示打开权限设置页的dialog
     */
    fun showSettingDialog(context: Context, permissions: List<String>?) {
        // Permission names are turned into readable text and joined one per line into the message
        // template.
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(
            R.string.message_permission_always_failed,
            TextUtils.join("\n", permissionNames)
        )

        // The dialog cannot be dismissed by back or outside taps; only the positive button leads
        // to setPermission, and the negative button does nothing beyond closing it.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.title_dialog)
            .setMessage(message)
            .setPositiveButton(R.string.setting,
                DialogInterface.OnClickListener { dialog, which -> setPermission() })
            .setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { dialog, which ->

                })
            .show()
    }

    //打开系统权限设置页
    private fun setPermission() {
        // Opens the system settings page with REQUEST_CODE_SETTING, so onActivityResult requests
        // the permissions again when the user returns.
        AndPermission.with(this)
            .runtime()
            .setting()
            .start(REQUEST_CODE_SETTING)
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, as finish hands
        // on the result set by then.
        setResult(222)
        super.onBackPressed()
        this@DarenQuanyiActivity.finish()
    }

}
