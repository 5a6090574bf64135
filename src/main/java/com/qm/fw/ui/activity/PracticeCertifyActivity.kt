/*
 * Collects a lawyer's practice-licence details (office, licence number, grant date, issuing body,
 * city and two certificate photos) and submits them to the server. initData wires the click
 * handlers and pickers, then either pre-fills the form from a ProfessionModel2.DataBean passed in
 * the intent or fetches only the existing licence id through getData. Photo slots go through
 * requestRxPermissions, requestPermission and toPhoto, and the shared `type` field decides which
 * slot a picked image fills. The city comes from initCityData and showAddressDialog, and the
 * office comes back from FuzzyQueryActivity through onActivityResult. tijiao validates the fields
 * in order, sends the bindingOffice and licenses requests, and on success checkFinishAuth picks
 * the next certification screen.
 */
package com.qm.fw.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText

import com.addresspicker.huichao.addresspickerlibrary.CityPickerDialog
import com.addresspicker.huichao.addresspickerlibrary.InitAreaTask
import com.addresspicker.huichao.addresspickerlibrary.address.City
import com.addresspicker.huichao.addresspickerlibrary.address.County
import com.addresspicker.huichao.addresspickerlibrary.address.Province
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.BaseModel
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.model.ProfessionModel2
import com.qm.fw.model.licenseModel
import com.qm.fw.runtime.RuntimeRationale
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Config
import com.qm.fw.utils.Constant
import com.qm.fw.utils.GlideEngine
import com.qm.fw.utils.GlideUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import kotlinx.android.synthetic.main.activity_practice_certify.*

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/lawyer/activity/PracticeCertifyActivity")
class PracticeCertifyActivity : BaseActivity() {
    /**
     * Set by each click listener before the permission flow starts, and read later in toPhoto's
     * result callback, so it must be set before the gallery opens; 1 fills image1 and
     * practiceUrl1, 2 fills image2 and practiceUrl2.
     */
    private var type = 1//选择图片的类型 1--第一张 2--第二张

    /**
     * Mirrors switch1 as "1" or "0" and is sent as "category". The listener is registered in
     * initData before yulan sets switch1, so a pre-filled state reaches this field whenever that
     * assignment changes the switch.
     */
    private var checkStr = "1"
    /**
     * Empty until a photo is picked or pre-filled by yulan; tijiao refuses to submit while either
     * URL is empty.
     */
    private var practiceUrl1: String = ""
    private var practiceUrl2: String = ""
    /**
     * Office name, set by onActivityResult or yulan; tijiao re-reads it from tv_jigou before
     * validating.
     */
    private var jigou: String = ""
    private var profession: String = ""

    /**
     * Created lazily in initCityData and filled by InitAreaTask; once it holds entries, later city
     * taps reuse it without loading again.
     */
    private var provinces: ArrayList<Province>? = null

    /**
     * Chosen place; tijiao requires province and city to be non-empty, while area may stay empty.
     */
    private var province: String = ""

    private var city: String = ""

    /**
     * showAddressDialog fills this from the city when the picker gives no county, so it can hold a
     * city name.
     */
    private var area: String = ""

    /**
     * Office id from FuzzyQueryActivity or pre-filled data, sent in both the bindingOffice and
     * licenses requests; empty string when absent.
     */
    private var OfficeId: String = ""

    /**
     * Existing licence record id, sent as "id" on submit; it stays 0 when no licence record was
     * found.
     */
    private var id: Int = 0;

    override fun initData() {
        L.e("进入执业认证页面")
        setOnclick()
        practice_certify_title?.setCet_main_tv(this, "执业资格认证")
        // Binds the date picker to tv_date; rl_date_gave later opens it through
        // Utils.INSTANCE.showDialog.
        Utils.INSTANCE.initTimePicker(this, tv_date)
        val data1 = java.util.ArrayList<String>()
        data1.add("A类")
        data1.add("B类")
        data1.add("C类")
        val data2 = java.util.ArrayList<String>()
        data2.add("一级")
        data2.add("二级")
        data2.add("三级")
        // The two pickers start at index 0 and 1; their values are not read anywhere in this
        // class.
        pick_view?.setData(data1)?.setDefult(0)
        pick_view1?.setData(data2)?.setDefult(1)
        switch1?.setOnCheckedChangeListener { buttonView, isChecked ->
            checkStr = if (isChecked) "1" else "0"
        }

        val intent = intent
        // Re-certification branch: the form is pre-filled from the passed data instead of asking
        // the server.
        if ("重新认证" == intent.getStringExtra("certify")) {
            val data =
                intent.getSerializableExtra("data") as ProfessionModel2.DataBean
            // Without a licence in the passed data, neither id nor any field is set and getData is
            // not called, so the form starts blank with id 0.
            if (data.lawLicenses != null) {
                id=data.lawLicenses.id
                yulan(data)
            }
        } else

            getData()


    }

    /**
     * Each photo has two tap targets (a container and the image) that set the same `type` value
     * and run the same permission flow.
     */
    fun setOnclick() {
        ll_education?.setOnClickListener {
            L.e("点击了第二个")
            type = 1
            requestRxPermissions()//打开图库

        }
        ll_graduate?.setOnClickListener {
            L.e("点击了第一个")
            type = 2
            requestRxPermissions()//打开图库


        }

        image1?.setOnClickListener {
            L.e("点击了第一个")
            type = 1
            requestRxPermissions()//打开图库

        }
        image2?.setOnClickListener {
            L.e("点击了第二个")
            type = 2
            requestRxPermissions()//打开图库

        }
        tv_commit.setOnClickListener { tijiao() }
        tv_cancel.setOnClickListener {

            finish()
        }
        rl_date_gave.setOnClickListener { Utils.INSTANCE.showDialog() }
        rl_city.setOnClickListener { initCityData() }
        // Request code 3 is answered in onActivityResult, which only accepts result code 8.
        tv_jigou.setOnClickListener {
            //查询执业机构页面
            startActivityForResult(Intent(this, FuzzyQueryActivity::class.java), 3)
        }

    }

    /**
     * Asks certDetailed2 with type "2" and keeps only the licence id, leaving the form blank. The
     * reply is asynchronous, so a submit made before it arrives sends id 0.
     */
    private fun getData() {
        val map = HashMap<String, String>()
        map["type"] = "2"
        Utils.INSTANCE.http.certDetailed2(Utils.INSTANCE.getHeader(), map).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<ProfessionModel2>() {
                override fun onNext(baseModel: ProfessionModel2) {
                    Log.e("TAG", "AuthResultModel " + baseModel.msg);
                    if ("success" == baseModel.msg) {
                        if (baseModel.data != null) {
                            if (baseModel.data.lawLicenses != null) {
                                id=baseModel.data.lawLicenses.id
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showToast(null, "网络错误!")
                }
            })
    }

    /**
     * Copies the passed licence into the fields and views. The whole body sits in one try block,
     * so any failing step (for example a grantTime shorter than ten characters) silently skips
     * every step after it.
     */
    private fun yulan(data: ProfessionModel2.DataBean) {
        try {
            L.e("预览一下参数：" + data.lawLicenses.toString())
            jigou = data.lawLicenses.name
            OfficeId = data.officeId ?: ""
            tv_jigou?.setText(data.lawLicenses.name)
            et_shiwusuo?.setText(Editable.Factory.getInstance().newEditable(data.lawLicenses?.profession ?:""))
            switch1?.isChecked = data.lawLicenses.category==1
            et_code?.setText(data.lawLicenses.number)
            // Keeps the first ten characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD".
            tv_date?.setText(data.lawLicenses.grantTime.substring(0, 10))
            et_jiguan?.setText(data.lawLicenses.licensingBodies)
            // Restoring both URLs lets the user resubmit without picking new photos.
            practiceUrl1=data.lawLicenses.certificate
            practiceUrl2=data.lawLicenses.certificateCheck
            // Swaps the upload placeholders for the image views so the loaded certificates are
            // visible.
            showHideView()
            showHideView1()
            GlideUtils.getInstance().show(mContext, data.lawLicenses.certificate, image1)
            GlideUtils.getInstance().show(mContext, data.lawLicenses.certificateCheck, image2)
            // The stored city is either a JSON object with province, city and area keys or plain
            // text. Only the JSON case restores the three fields; plain text is just displayed,
            // leaving province and city empty, so tijiao asks for the city again.
            val address = data.lawLicenses.city
//            {"province": "省","city": "市","area": "区"}
            if (address.contains("{")) {
                try {
                    val jsonObject = JSONObject(address)
                    province =jsonObject.getString("province")//省
                    this.city =jsonObject.getString("city")//市
                    this.area =jsonObject.getString("area")//区

                    // An empty area gives a two-part label, e.g. "P C" instead of "P C A".
                    if (TextUtils.isEmpty(area))
                        this.tv_city1?.setText("$province $city")
                    else
                        this.tv_city1?.setText("$province $city $area")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else
                this.tv_city1?.setText(address)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Validates in a fixed order and returns at the first failing check, so only one toast shows
     * per tap; the network requests are sent only after every check passes.
     */
    private fun tijiao() {
        jigou = tv_jigou?.text.toString()

        if (TextUtils.isEmpty(jigou)) {
            showToast("请选择执业机构")
            return
        }
        // For this one office name the law-firm text is required, because onActivityResult clears
        // et_shiwusuo for it; any other office has its own name copied there.
        if ("一触即法事务所" == jigou) {
            val s = et_shiwusuo?.text.toString()
            if (TextUtils.isEmpty(s.trim())) {
                showToast("请输入律师事务所")
                return
            }
        }

        profession = et_shiwusuo?.text.toString().trim();

        // checkNullInput shows the message and returns true when the trimmed text is empty.
        if (checkNullInput(et_code, "执业证号不可以为空")) return
        val et_code1 = et_code?.text.toString().trim { it <= ' ' }
        // Only lengths below 17 are rejected, e.g. 16 characters fails and 17 or more passes;
        // content is not checked.
        if (et_code1.length < 17) {
            showToast("执业证号长度错误")
            return
        }
        if (TextUtils.isEmpty(tv_date?.text.toString())) {
            showToast("请选择发证日期")
            return
        }
        if (checkNullInput(et_jiguan, "发证机关不可以为空")) return
        //执业城市
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            showToast("请选择执业城市")
            return
        }
        if (TextUtils.isEmpty(practiceUrl1)) {
            showToast("请上传证件信息页");
            return
        }
        if (TextUtils.isEmpty(practiceUrl2)) {
            showToast("请上传证件年检页");
            return
        }
        // The agreement checkbox is enforced only when the view exists in the layout.
        if (xieyi_view != null) {
            if (!xieyi_view.isCheck) {
                showToast("请勾选已阅读并同意《全民法务认证协议》");
                return
            }
        }

        // Builds the licenses payload. A JSONException is caught, so the request is still sent
        // with whatever keys were put before it.
        val `object` = JSONObject()
        try {
            `object`.put("province", province)//省
            `object`.put("city", city)//市
            `object`.put("area", area)//区
            `object`.put("certificate", practiceUrl1)//证件信息页
            `object`.put("certificateCheck", practiceUrl2)//证件年检页
            `object`.put("grantTime", tv_date?.text.toString())//发证日期
            `object`.put("number", et_code1)//执业证号
            `object`.put("name", jigou)//执业机构
            `object`.put("officeId", OfficeId)//执业机构id
            `object`.put("userId", MMKVTools.getUID())//用户id
            `object`.put("category", checkStr)//开关选中为1，否则为0
            // 0 when no existing licence record was found.
            `object`.put("id", id)
            `object`.put("level", 0)
            `object`.put("licensingBodies", et_jiguan?.text.toString().trim { it <= ' ' })//发证机关
            `object`.put("profession", profession)//律师事务所
            L.e("打印传递参数：" + `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Query map for bindingOffice, carrying the office id and a type flag derived from jigou.
        val map1= HashMap<String, String>()
        map1.put("OfficeId", OfficeId)//执业机构id
        if(TextUtils.isEmpty(jigou))
            map1.put("type", "1")
        else
            map1.put("type", "0")

        // Only logged on success; it runs alongside the licenses request below, and nothing orders
        // the two requests relative to each other.
        Utils.INSTANCE.http.bindingOffice(Utils.INSTANCE.getHeader(), map1).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<BaseModel<*>>() {
                override fun onNext(response: BaseModel<*>) {
                    Log.e("TAG", "onNext: " + response.msg)
                    if ("success" == response.msg) {

                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Utils.showToast(null, "网络错误！")
                }
            })


        // On "success" it posts an empty-string event tagged "get_certification" on the default
        // RxBus, then checks the remaining certification steps; any other msg is shown as a toast.
        Utils.INSTANCE.http.licenses(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(`object`)).compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<licenseModel>() {
            override fun onNext(response: licenseModel) {
                L.e("response-zhiye: " + response.msg)
                if ("success" == response.msg) {
                    RxBus.getDefault().post("", "get_certification")
                    checkFinishAuth()
                } else {
                    showToast(response.msg)
                }
            }

            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }
        })

    }

    /**
     * Routes only when the launching intent had Config.IS_CHECK true. It tests the speciality,
     * charge, home image and identity states in that order and opens the first one still pending,
     * falling back to UserCertifyActivity.
     */
    private fun checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据")
        val map = HashMap<String, String>()

        Utils.INSTANCE.http.finish_auth(Utils.INSTANCE.getHeader(), map).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<FinishAuthModel>() {
                override fun onNext(response: FinishAuthModel) {
                    if ("success" == response.msg) {
                        L.e(" checkFinishAuth 请求接口获取数据成功" + response.data.toString())
                        val data = response.data
                        if (intent.getBooleanExtra(Config.IS_CHECK, false) == true) {
                            // Speciality is matched only on the pending-submission state, while
                            // the later steps also match the rejected state.
                            if ("待提交" == data.speciality) {
                                ARouter.getInstance().build("/lawyer/activity/ProfessionActivity")
                                    .withBoolean(Config.IS_CHECK, true).navigation()
                                finish()
                            } else if ("待提交" == data.hasCharge || "已驳回" == data.hasCharge) {
                                ARouter.getInstance().build("/lawyer/activity/ChargeActivity")
                                    .withBoolean(Config.IS_CHECK, true).navigation()
                                finish()
                            } else if ("待提交" == data.hasHome || "已驳回" == data.hasHome) {
                                ARouter.getInstance().build("/lawyer/activity/ImageSetActivity")
                                    .withBoolean(Config.IS_CHECK, true).navigation()
                                finish()
                            } else if ("待提交" == data.identity || "已驳回" == data.identity) {//提交过认证  审核没通过---身份认证
                                ARouter.getInstance().build("/app/activity/IdentityActivity")
                                    .withBoolean(Config.IS_CHECK, true).navigation()
                            } else {
                                ARouter.getInstance().build("/lawyer/activity/UserCertifyActivity")
                                    .withBoolean(Config.IS_CHECK, true).navigation()
                                finish()
                            }
                        }
                    } else {
                        T.s(response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Utils.showToast(null, "网络错误！")
                }
            })

        // Runs as soon as the request is started, without waiting for the response, so the screen
        // closes whatever the reply is.
        finish()
    }

    /**
     * The first tap loads area data into the shared provinces list through InitAreaTask and shows
     * the dialog when loading finishes; later taps open the dialog directly.
     */
    private fun initCityData() {
        if (provinces == null) {
            provinces = ArrayList<Province>()
        }
        if ((provinces?.size ?: 0) > 0) {
            showAddressDialog()
        } else {
            val task = InitAreaTask(this, provinces)
            task.execute(0)
            task.setOnLoadingAddressListener(object : InitAreaTask.onLoadingAddressListener {
                override fun onLoadFinished() {
                    showAddressDialog()
                }

                override fun onLoading() {
                }

            })
        }
    }

    /**
     * The label is built from whichever names are non-null, but the stored province and city use
     * !!, so they assume the picker always supplies both.
     */
    private fun showAddressDialog() {
        CityPickerDialog(this, provinces, null, null,
            null, object : CityPickerDialog.onCityPickedListener {
                override fun onPicked(province: Province?, city: City?, county: County?) {
                    val builder = StringBuilder()
                    builder.append(if (province != null) province.areaName + " " else "")
                    builder.append(if (city != null) city.areaName + " " else "")
                    if (county != null) {
                        builder.append(if (county.areaName == null) "" else county.areaName)
                    }
                    this@PracticeCertifyActivity.province =
                        province!!.areaName ?: ""
                    this@PracticeCertifyActivity.city = city!!.areaName ?: ""
                    if (county != null) {
                        this@PracticeCertifyActivity.area = if (county.areaName == null) "" else county.areaName
                    }
                    L.e("选择的 province=" + this@PracticeCertifyActivity.province)
                    L.e("选择的 city=" + this@PracticeCertifyActivity.city)
                    L.e("选择的 area=" + this@PracticeCertifyActivity.area)
                    // 没有区县时，市作为区，省作为市
                    if ("" == this@PracticeCertifyActivity.area) {
                        this@PracticeCertifyActivity.area = this@PracticeCertifyActivity.city
                        this@PracticeCertifyActivity.city = this@PracticeCertifyActivity.province
                    }
                    L.e("最后结果 province=" + this@PracticeCertifyActivity.province)
                    L.e("最后结果 city=" + this@PracticeCertifyActivity.city)
                    L.e("最后结果 area=" + this@PracticeCertifyActivity.area)
                    // The label shows the names as picked, not the shifted fields.
                    tv_city1?.setText(builder.toString())
                }
            }).show()
    }

    /**
     * Asks for camera and storage access; toPhoto runs only once they are granted.
     */
    private fun requestRxPermissions() {
        L.e("进入请求权限")
        requestPermission(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // FuzzyQueryActivity answers request 3 with result code 8 and the "jigou" and "OfficeId"
        // extras; other result codes are ignored.
        if (requestCode == 3 && resultCode == 8) {
            jigou = data?.getStringExtra("jigou") ?: ""
            OfficeId = data?.getStringExtra("OfficeId") ?: ""
            tv_jigou?.setText(jigou)
            // For this office the law-firm row is shown and the text cleared so the user must type
            // the firm; otherwise the office name itself becomes the firm text.
            if ("一触即法事务所" == jigou) {
                rl_sws?.visibility = View.VISIBLE
                et_shiwusuo?.setText("")
            } else
                et_shiwusuo?.setText(jigou)

        } else if (requestCode == REQUEST_CODE_SETTING) {
            // 从权限设置页面返回。
            requestRxPermissions()
        }


    }

    /**
     * Hides the first placeholder card and shows image1; showHideView1 does the same for the
     * second slot.
     */
    private fun showHideView() {
        card_view1?.visibility = View.GONE
        image1?.visibility = View.VISIBLE
    }

    private fun showHideView1() {
        card_view2?.visibility = View.GONE
        image2?.visibility = View.VISIBLE
    }

    private fun checkNullInput(et_name: EditText?, content: String): Boolean {
        val s = et_name?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(s)) {
            showToast(content)
            return true
        }
        return false
    }

    /**
     * RuntimeRationale handles the rationale step. On denial a failure toast is shown, and when
     * the permissions are permanently denied a dialog offers the settings page, whose return is
     * handled in onActivityResult with REQUEST_CODE_SETTING.
     */
    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this).runtime().permission(permissions).rationale(RuntimeRationale()).onGranted(object : Action<List<String>> {
            override fun onAction(permissions: List<String>) {
                L.e("得到权限了")
                toPhoto()

            }
        }).onDenied(object : Action<List<String>> {
            override fun onAction(permissions: List<String>) {
                L.e("未得到权限")
                showToast(getString(R.string.failure))
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                    L.e("拒绝权限或点了不再提示")
                    showSettingDialog(mContext, permissions)
                }
            }
        }).start()
    }

    /**
     * Opens the gallery for one image with a camera button. Images of 100 KB or more are
     * compressed at quality 80, compression runs asynchronously, and there is no crop.
     */
    fun toPhoto() {
        L.e("进入toPhoto")
        PictureSelector.create(mActivity)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎
            .isWeChatStyle(true)
            .maxSelectNum(1)// 最大图片选择数量 int
            .imageSpanCount(3)// 每行显示个数 int
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .compressQuality(80)// 图片压缩质量 int
            .cutOutQuality(90)// 裁剪输出质量 int
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .isCompress(true)// 是否压缩
            .isEnableCrop(false)// 是否裁剪
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .synOrAsy(false)//同步true或异步false 压缩
            .isPreviewImage(false)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮


            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // With maxSelectNum(1) the list holds at most one item, so the loop fills one
                // slot.
                override fun onResult(result: MutableList<LocalMedia>) {
                    // 结果回调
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

                        // `type` was set by the tapped view before the permission flow, choosing
                        // which image view and URL this result fills.
                        when (type) {
                            1 -> {
                                //优先使用 Android Q 路径，其次压缩图，最后原图
                                val path = if (TextUtils.isEmpty(media.androidQToPath)) {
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
                                showHideView()
                                // The preview is loaded from the local path, while practiceUrl1
                                // takes the value returned by the upload call.
                                GlideUtils.getInstance().show(mContext, path, image1)
                                // practiceUrl1 takes whatever Utils.INSTANCE.upload returns; tijiao only
                                // checks that it is non-empty.
                                practiceUrl1 = Utils.INSTANCE.upload(path, "practice_pic.png", Constant.path1)//执业证号照片
                            }
                            2 -> {//优先使用 Android Q 路径，其次压缩图，最后原图

                                val path = if (TextUtils.isEmpty(media.androidQToPath)) {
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
                                GlideUtils.getInstance().show(mContext, path, image2)
                                //执业证年检照片
                                practiceUrl2 = Utils.INSTANCE.upload(path, "practice_pic1.png", Constant.path1)
                                // Hiding the placeholder after loading gives the same result as
                                // slot 1, which hides it before loading.
                                showHideView1()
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
     * Lists the denied permission names one per line in the message. The dialog cannot be
     * dismissed by back or outside taps; the positive button opens the permission settings and the
     * negative button does nothing.
     */
    fun showSettingDialog(context: Context, permissions: List<String>) {
        val permissionNames = Permission.transformText(context, permissions)
        val message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames))
        android.app.AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.title_dialog)
            .setMessage(message)
            .setPositiveButton(R.string.setting) { dialog, which -> setPermission() }
            .setNegativeButton(R.string.cancel){dialog, which ->  }

            .show()
    }

    companion object {

        /**
         * Kept different from request code 3 so onActivityResult can tell a return from settings
         * apart from the office search.
         */
        private val REQUEST_CODE_SETTING = 1
    }

    /**
     * 设置权限
     */
    private fun setPermission() {
        // Starting with REQUEST_CODE_SETTING routes the return to onActivityResult, which asks for
        // the permissions again.
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING)
    }

    /**
     * BaseActivity inflates the layout from this id.
     */
    override fun initView() = R.layout.activity_practice_certify
}
