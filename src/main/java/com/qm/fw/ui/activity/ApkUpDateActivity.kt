/*
 * Shows an app-update screen for the ApkUpdateData passed in the intent, downloads the new APK and
 * hands it to the installer. initData reads the bean, wires the clicks and fills the labels. A
 * button tap asks for storage permissions, and a grant runs down, which starts a FileDownloader
 * task reporting to mFileDownloadListener. Progress callbacks update the bar, and completion calls
 * installApk. apkBean and isDownloader are shared state: getApkPath builds both the download
 * target and the install source from apkBean's version, and isDownloader blocks leaving the screen
 * while a download is active.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.bean.ApkUpdateData
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.utils.FileUtils
import com.qm.fw.utils.L
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import kotlinx.android.synthetic.main.activity_apk_update.*
import java.io.File

@Route(path = "/app/activity/ApkUpDateActivity")
class ApkUpDateActivity : BaseActivity() {
    /**
     * Set only in initData; getApkPath dereferences it with !!, so anything that builds the path
     * needs a non-null bean.
     */
    private var apkBean: ApkUpdateData? = null

    override fun initData() {
        intent.extras?.let {
            // A missing key casts to null and triggers finish, but finish only schedules closing,
            // so initEvent and setDefaultValue still run afterwards.
            apkBean = it.getSerializable("parameter_bean") as ApkUpdateData?
            apkBean ?: finish()
        }
        initEvent()
        setDefaultValue()
    }

    override fun onBackPressed() {
        // Set by the listener's pending callback; while true, both the back key and a background
        // tap show a toast and keep the screen open.
        if (isDownloader) {
            showToast("请等待下载最新安装包")
            return
        }
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Replaces the default transition with a fade on every finish, including the early one in
        // initData.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private fun initEvent() {
        btn_apk_update_downloader.setOnClickListener {
            requestRxPermissions()
        }
        // Routes through onBackPressed, so the download lock applies to background taps too.
        bg_apk_update.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setDefaultValue() {
        apkBean?.also {
            val serviceVersion = "最新版本：V" + it.version
            tv_apk_update_current_version.text = "当前版本：V1.25"
            tv_apk_update_new_version.text = serviceVersion
            // A null content falls back to a default release-note line.
            tv_apk_update_content.text = it.content ?: "1.修复已知BUG"
        }
        // Starts at 0% with the progress area hidden and the download button visible.
        setProgressText(0)
        setProgressVisibility(false)
    }

    internal fun setProgressVisibility(visibility: Boolean) {
        // The button and the progress area are mutually exclusive: true shows the progress area
        // and hides the button.
        btn_apk_update_downloader.visibility = if (visibility) View.GONE else View.VISIBLE
        cl_apk_update_progress.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    internal fun setProgressText(progress: Int) {
        // For example, 42 produces the label text ending in "42%" and sets the bar to 42.
        val label = "下载进度：" + progress + "%"
        L.e("label：$label")
        tv_apk_update_downloader_progress_label.text = label
        pb_apk_update.progress = progress
    }

    private fun getApkPath(): String {
        // The file name is the bean's version, so a second download of the same version reuses the
        // path.
        return FileUtils.getRootPath() + "/qmfw/files/${apkBean!!.version}.apk"
    }

    private fun down() {
        // The first progress, completed or error callback hides this dialog.
        showLoadingDialog()
        // Fails before getApkPath, whose !! would otherwise throw with no message.
        apkBean
                ?: throw NullPointerException("参数未传 parameter_bean [apk更新bean]")
        // Removes any earlier file at the target so the task writes a fresh copy.
        if (FileUtils.fileIsExists(getApkPath())) {
            FileUtils.deleteFile(File(getApkPath()))
        }
        val url = apkBean?.downloadUrl ?: ""
        if (url.isEmpty()) {
            showToast("下载链接为空")
            return
        } else {
            // This is only a substring check, so any URL containing "http" anywhere passes.
            if (!url.contains("http")) {
                showToast("下载链接有误,请联系客服")
                return
            }
        }
        // One automatic retry, progress callbacks at most once per 1000 ms, and the single lazily
        // created listener is shared by every start.
        FileDownloader.getImpl().create(url)
                .setPath(getApkPath())
                .setAutoRetryTimes(1)
                .setCallbackProgressMinInterval(1000)
                .setListener(mFileDownloadListener).start()
    }

    private fun requestRxPermissions() {
        requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private val mFileDownloadListener: FileDownloadListener by lazy {
        object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                // Locks back navigation as soon as the task is queued, before any bytes arrive.
                isDownloader = true
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                val value = soFarBytes.toFloat()
                val total = totalBytes.toFloat()
                // 5,000,000 of 20,000,000 bytes gives 0.25 × 100 = 25; a total of 0 gives NaN, and
                // toInt turns that into 0.
                val progress = (value / total * 100).toInt()
                setProgressText(progress)
                hidenLoadingDialog()
                // The first progress callback swaps the loading dialog for the progress bar.
                setProgressVisibility(true)
            }

            override fun completed(task: BaseDownloadTask?) {
                isDownloader = false
                hidenLoadingDialog()
                setProgressVisibility(false)
                // The path matches the one given to setPath in down.
                installApk()
            }

            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                hidenLoadingDialog()
                setProgressVisibility(false)
                // Resetting the flag and showing the button again lets the user retry.
                isDownloader = false
                L.e("下载错误了！$e")
                showToast("下载错误了！")
            }

            override fun warn(task: BaseDownloadTask?) {
            }
        }
    }


    var isDownloader = false//是否在下载

    override fun initView(): Int {
        return R.layout.activity_apk_update
    }

    companion object {
        /**
         * Passed when opening the permission settings screen.
         */
        private const val REQUEST_CODE_SETTING = 1
    }
    private fun requestPermission(vararg permissions: String) {
        // Requests both storage permissions with RuntimeRationale explaining them. A grant starts
        // the download. A denial shows a toast and, if the user has permanently denied a
        // permission, offers the settings dialog.
        AndPermission.with(this)
                .runtime()
                .permission(*permissions)
                .rationale(RuntimeRationale())
                .onGranted {
                    L.e("得到权限了")
                    down()
                }
                .onDenied {
                    L.e("未得到权限")
                    showToast(getString(R.string.failure))
                    if (AndPermission.hasAlwaysDeniedPermission(mActivity, it)) {
                        L.e("拒绝权限或点了不再提示")
                        showSettingDialog(mContext, it)
                    }
                }
                .start()
    }

    /**
     * Display setting permission dialog
     */
    fun showSettingDialog(context: Context, permissions: List<String>) {
        // Turns the permission strings into readable names and joins them one per line into the
        // dialog message.
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames))

        // The dialog can't be dismissed from outside; the positive button opens app settings, and
        // the negative one only closes it.
        val dialog = AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting) { _, _ ->
                    setPermission()
                }
                .setNegativeButton(R.string.cancel){ _, _ ->
                }

        dialog.show()
    }

    /**
     * Set permissions.
     */
    private fun setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING)
    }

    internal fun installApk(){
        // Passes the downloaded file path to AppUtils for installation.
        AppUtils.installApp(getApkPath())
    }

    private fun installAPK() {
        val apkPath = getApkPath()
        val file = File(apkPath)
        L.e("新的APK包安装路径：${apkPath}")
        // Returns quietly when no file exists at the path.
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            // From API 24 the file is shared through a content URI from FileProvider with
            // authority packageName + ".fileProvider", plus a read grant; older versions use a
            // file URI with a new-task flag.
            if (Build.VERSION.SDK_INT >= 24) { // 安卓N版本，FileProvider对URI进行封装
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val apkUri = FileProvider.getUriForFile(mContext, "${mContext.packageName}.fileProvider", file)
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                //对应 API Level 26
                val b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                // On API 26 and above, without the install-unknown-apps permission, it opens that
                // settings page and stops instead of installing.
                if (b) {
                    val b = mContext.packageManager.canRequestPackageInstalls()
                    if (!b) {
                        startInstallPermissionSettingActivity()
                        return
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Starts the installer only if at least one activity resolves the intent.
            packageManager.queryIntentActivities(intent, 0)
                    .apply {
                        if (size > 0) {
                            startActivity(intent)
                        }
                    }
        } catch (e: Throwable) {
            // Any failure while building or starting the intent is only logged.
            L.e("e==$e")
            e.printStackTrace()
        }
    }

    private fun startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        // NEW_TASK lets this settings page open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private object Config {
        const val TAG = "ApkUpDateActivity"
    }
}
