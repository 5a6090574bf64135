/*
 * Runs a report screen where the user types up to 200 characters and picks up to 6 evidence images
 * into a 3-column grid. initData wires the buttons and builds the grid adapter, which upload later
 * reads, so it must run before any submit. Tapping the add-image cell asks for camera and storage
 * permissions, opens the picker through toPhoto, and inserts each chosen path into the adapter.
 * Submit uploads every path, gathers the returned URLs in urlList, then calls getUserInfo, which
 * sends the request and closes the screen on success.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.adapter.GridImageAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.UserInfoModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Constant
import com.qm.fw.utils.DpUtils
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

/**
 * Registers the screen with ARouter so other code can open it by this path string.
 */
@Route(path = "/app/activity/ReportActivity")
class ReportActivity : BaseActivity() {

    /**
     * Passed to GridImageAdapter and shown as the denominator of the image counter.
     */
    private val imageMaxCount = 6
    /**
     * Assigned in initRecycler; upload and the picker callback read it, so they rely on initData
     * having run first.
     */
    private lateinit var mInsertImageAdapter: GridImageAdapter

    /**
     * Supplies the layout resource id for this screen.
     */
    override fun initView(): Int {
        return R.layout.activity_report
    }

    /**
     * Sets the title to "举报" and tints the status bar, then attaches listeners before building the
     * image grid.
     */
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "举报"
        val mStatusBarView = findViewById<View>(R.id.official_website_statusbar)
        Utils.statusBarBg(mActivity, mStatusBarView)

        // The header colour depends on the role: titleColor for a lawyer, c_0e1531 otherwise.
        if (MyApp.isLawyer()) {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }

        setOnclick()
        initRecycler()
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) { finish() }
        })

        findViewById<TextView>(R.id.commit_tv)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) { upload() }
        })

        // Keeps the report text within maxLength and updates the character counter on every edit.
        findViewById<EditText>(R.id.report_content_et)?.addTextChangedListener(object : TextWatcher {
            private var enterWords: CharSequence? = null
            private var enteredWords = 0
            private var maxLength = 200
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // The counter shows maxLength minus enteredWords, which equals s.length; for 35
                // characters, enteredWords is 165 and the label reads "35/200".
                enteredWords = maxLength - s.length
                findViewById<TextView>(R.id.report_content_num_tv).setText("${maxLength - enteredWords}/${maxLength}")
                selectionStart = findViewById<EditText>(R.id.report_content_et).selectionStart
                selectionEnd = findViewById<EditText>(R.id.report_content_et).selectionEnd
                // enterWords is the text captured in onTextChanged, which runs before this method,
                // so the `!!` holds. Past the limit, one character before the cursor is removed:
                // with 201 characters and the cursor at 201, delete(200, 201) leaves 200. The
                // setText call then runs this watcher again with 200 characters, so the branch
                // does not repeat.
                if (enterWords!!.length > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection: Int = selectionEnd
                    findViewById<EditText>(R.id.report_content_et)?.setText(s)
                    findViewById<EditText>(R.id.report_content_et)?.setSelection(tempSelection)
                }
            }
        })
    }


    /**
     * Collects one returned URL per image. It is cleared at each submit so that a retry does not
     * keep URLs from the previous attempt.
     */
    var urlList = ArrayList<String>()
    private fun upload(){
        // Rejects a submit with no images and shows a toast asking for image evidence.
        if(mInsertImageAdapter.dataList == null || mInsertImageAdapter?.dataList?.size==0){
            T.s("请上传图片证据")
            return
        }

        urlList.clear()
        var isComplete = 0
        // Uploads images one at a time, in grid order, and takes each URL from the return value.
        // isComplete equals the list size only after the last image, so getUserInfo runs exactly
        // once per submit.
        mInsertImageAdapter.dataList?.forEach {
            val practiceUrl1 = Utils.INSTANCE.upload(it.path,"a_report.png", Constant.path6)
            L.e("上传完成后：practiceUrl1="+practiceUrl1)
            urlList.add(practiceUrl1)
            isComplete++
            if(isComplete == mInsertImageAdapter.dataList.size){
                getUserInfo()
            }
        }
    }

    private fun initRecycler() {
        // Three columns, matching spanCount used for the spacing decoration below.
        findViewById<RecyclerView>(R.id.recycler_2_view).layoutManager = GridLayoutManager(this, 3)
        // The adapter receives the 6-image cap.
        mInsertImageAdapter = GridImageAdapter(imageMaxCount)
        mInsertImageAdapter.setOnInsertImageListener(object : GridImageAdapter.OnInsertImageListener {
            override fun onInsertImage() {
                // Refreshes the "n/6张" counter from the adapter's current list size.
                findViewById<TextView>(R.id.image_num_tv)?.text = mInsertImageAdapter.dataList.size.toString() + "/${imageMaxCount}张"
            }
        })

        findViewById<RecyclerView>(R.id.recycler_2_view).apply {
            adapter = mInsertImageAdapter
            val spanCount = 3
            // Converts 5dp to pixels. The true flag also applies the spacing on the grid's outer
            // edges.
            val space = DpUtils.dp2px(this.context, 5f).toInt()
            addItemDecoration(GridSpacingItemDecoration(spanCount, space, true))
        }

        mInsertImageAdapter.setOnInsertImageListener(object : GridImageAdapter.OnInsertImageListener {
            override fun onInsertImage() {
                L.e("点击了添加图片")
                // Adding an image first goes through the runtime permission check, which then
                // opens the picker.
                requestRxPermissions()
            }
        })
    }


    /**
     * Joins the URLs with a full-width comma and no leading separator: ["u1", "u2"] gives "u1，u2".
     * An empty first URL leaves sb empty, so the next URL is appended without a separator.
     */
    private fun getUserInfo() {
        val sb = StringBuffer()
        urlList!!.forEach {
            if (TextUtils.isEmpty(sb)) {
                sb.append(it)
            } else {
                sb.append("，").append(it)
            }
        }
        L.e("当前图片地址：" + sb.toString())
        var text = findViewById<EditText>(R.id.report_content_et)?.text.toString()
        text = text.trim()

        // The loading dialog is hidden in both onNext and onError, so it is dismissed on either
        // outcome.
        showLoadingDialog()
        Utils.INSTANCE.http.getUserInfo(Utils.INSTANCE.header)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<UserInfoModel>() {
                // On success the screen shows "提交成功" and finishes.
                override fun onNext(response: UserInfoModel) {
                    hidenLoadingDialog()
                    T.s("提交成功")
                    finish()
                }

                // On error the screen stays open with a retry toast. A new submit clears urlList
                // and uploads every image again.
                override fun onError(e: Throwable) {
                    hidenLoadingDialog()
                    Utils.showToast(null,"当前网络波动，请重试")
                }
            })
    }


    companion object {
        /**
         * Request code used when opening the app's permission settings page from setPermission.
         */
        private const val REQUEST_CODE_SETTING = 0x01
    }
    private fun requestRxPermissions() {
        // Camera and both storage permissions are requested as one set, because the picker offers
        // a camera button as well as the gallery.
        requestPermission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .runtime()
            .permission(*permissions)
            .rationale(RuntimeRationale())
            .onGranted(object : Action<List<String>> {
                override fun onAction(permissions: List<String>) {
                    L.e("得到权限了")
                    // The picker opens only from this granted callback.
                    toPhoto()
                }
            })
            .onDenied(object : Action<List<String>> {
                override fun onAction(permissions: List<String>) {
                    L.e("未得到权限")
                    // Every denial shows the failure toast. The settings dialog appears only when
                    // a permission is permanently denied, since the system will no longer show the
                    // request prompt.
                    showToast(getString(R.string.failure))
                    if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                        L.e("拒绝权限或点了不再提示")
                        showSettingDialog(mContext, permissions)
                    }
                }
            })
            .start()
    }

    /**
     * Opens the image-only gallery with a camera button and one selection per pick, so each pick
     * adds at most one image. Compression applies at quality 80 to files of 100 KB or more.
     * Cropping is disabled, so the crop settings have no effect.
     */
    fun toPhoto(){
        L.e("进入toPhoto")
        PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage())//.ofImage() 只显示图片； ofAll() 包含视频和图片；
            .loadImageEngine(GlideEngine.createGlideEngine()) //加载图片方式
            .isWeChatStyle(true)
            .maxSelectNum(1)// 最大图片选择数量 int
            .imageSpanCount(3)// 每行显示个数 int
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .compressQuality(80)// 图片压缩后输出质量 0~ 100
            .cutOutQuality(90)// 裁剪输出质量
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .isCompress(true)// 是否压缩
            .isEnableCrop(false)// 是否裁剪
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .synOrAsy(false)// 同步true或异步false，压缩或裁剪都有效
            .isPreviewImage(false)// 是否可以预览图片
            .isCamera(true)// 是否显示拍照按钮
            .withAspectRatio(1, 1)// 裁剪比例
            .hideBottomControls(true) //是否隐藏底部裁剪栏
            .freeStyleCropEnabled(true) //是否开启自由裁剪
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(false)// 是否显示裁剪矩形边框
            .rotateEnabled(false)//是否可旋转裁剪框
            .scaleEnabled(false)//是否可放大缩小图片
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    L.e("选择图片结果回调")
                    // Each entry is dereferenced with `!!`, so a null entry in the result list
                    // would throw.
                    for (localMedia in result) {
                        L.e( "是否压缩:" + localMedia!!.isCompressed())
                        L.e( "压缩:" + localMedia!!.getCompressPath())
                        L.e( "原图:" + localMedia!!.getPath())
                        L.e( "绝对路径:" + localMedia!!.getRealPath())
                        L.e( "是否裁剪:" + localMedia!!.isCut())
                        L.e( "裁剪:" + localMedia!!.getCutPath())
                        L.e( "是否开启原图:" + localMedia!!.isOriginal())
                        L.e( "原图路径:" + localMedia!!.getOriginalPath())
                        L.e( "Android Q 特有Path:" + localMedia!!.getAndroidQToPath())
                        L.e( "宽高: " + localMedia!!.getWidth() + "x" + localMedia!!.getHeight())
                        L.e( "Size: " + localMedia!!.getSize())
                        // 优先使用 Android Q 路径，其次压缩图，最后原图
                        var path = if(TextUtils.isEmpty(localMedia!!.getAndroidQToPath())){
                            if(TextUtils.isEmpty(localMedia!!.getCompressPath())){
                                L.e("没有压缩用原图："+localMedia!!.getPath())
                                localMedia!!.getPath()
                            }else{
                                L.e("压缩了,用压缩图："+localMedia!!.getCompressPath())
                                localMedia!!.getCompressPath()
                            }
                        }else{
                            L.e("收到 Android q 路径 ="+localMedia!!.getAndroidQToPath())
                            localMedia!!.getAndroidQToPath()
                        }
                        // Adds the chosen path to the adapter's list, which upload later iterates.
                        mInsertImageAdapter.insertImage(path)
                    }
                }

                override fun onCancel() {
                    // Cancelling the picker leaves the grid unchanged.
                    L.e("没有选择图片")
                }
            })
    }

    /**
     * Turns the permission strings into readable names, one per line, inside the message resource.
     * The dialog cannot be dismissed by tapping outside it: the positive button opens settings and
     * the negative button only closes it.
     */
    fun showSettingDialog(context: Context, permissions: List<String>) {
        val permissionNames: List<String> =
            Permission.transformText(
                context,
                permissions
            )
        val message: String = context.getString(
            R.string.message_permission_always_failed,
            TextUtils.join("\n", permissionNames)
        )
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
    /**
     * Opens the app's permission settings page through AndPermission, tagged with
     * REQUEST_CODE_SETTING.
     */
    private fun setPermission() {
        AndPermission.with(this)
            .runtime()
            .setting()
            .start(REQUEST_CODE_SETTING)
    }
}
