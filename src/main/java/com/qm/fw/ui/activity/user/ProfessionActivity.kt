/*
 * Loads, edits and submits a profile made of a specialty, an introduction and an honors line.
 * initData styles the header by role, reads an id from the intent, attaches listeners and then
 * calls getData, which fills the three fields from the server. The commit button runs tijiao: it
 * validates the fields, posts them as JSON, and on success calls checkFinishAuth. checkFinishAuth
 * reads the overall authorization state and, when the screen was opened with Config.IS_CHECK,
 * routes to the next step that still needs work. The introduction field shows a live count capped
 * at 300 characters and can scroll inside its parent.
 */
package com.qm.fw.ui.activity.user

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.FinishAuthModel
import com.qm.fw.model.ProfessionModel
import com.qm.fw.model.WorkAuthModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Config
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.utils.Utils
import com.qm.fw.views.PopupWindow.GoodFieldPopWinow

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 *  专业/荣誉
 */
@Route(path = "/lawyer/activity/ProfessionActivity")
class ProfessionActivity : BaseActivity() {
    /**
     * Set from the intent extras, then replaced by the loaded record's id in getData, or 0 when
     * the server returns no data.
     */
    private var id: Int = 0 //证书ID
    /**
     * Stays null until getData gets a "success" response, and is replaced on each successful load.
     */
    var bean: ProfessionModel.DataBean? = null
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.setText("个人简介")
        Utils.statusBarBg(mActivity,findViewById<View>(R.id.id_status_bar_view) as View)
        // The header color is chosen by MyApp.isLawyer(), so the same screen shows a different
        // color for each role.
        if(MyApp.isLawyer()){
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.titleColor ))
        }else{
            findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_0e1531 ))
        }
        findViewById<ImageView>(R.id.right_iv)?.visibility= View.GONE
        intent?.getExtras()?.let {
            id = it.getInt("")
            // With certify equal to "重新认证", the id comes from the DataBean stored under "data".
            // The Kotlin `as` cast throws if that extra is missing or of another type.
            if ("重新认证"== it.getString("certify")){
                //如果是一键重新认证，用这个
                id = (it.getSerializable("data") as ProfessionModel.DataBean).id
            }

        }
        // Listeners are attached before the load, so text that getData puts into profile_edit also
        // passes through the 300-character watcher and updates the counter.
        setOnclick()
        getData()

    }

    private fun getData() {
        val body = HashMap<String, String>()
        body.put("type", "4")
        Utils.INSTANCE.getHttp().certDetailed4(Utils.INSTANCE.getHeader(), body).
        compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<ProfessionModel>() {
            override fun onNext(baseModel: ProfessionModel) {
                L.e("msg=" + baseModel.msg)
                L.e("data=" + baseModel.data)
                // Any other msg leaves the fields unchanged and shows no message.
                if ("success" == baseModel.msg) {
                    try {
                        bean = baseModel.data
                        id = bean?.id ?: 0
                        L.e(bean.toString())
                        // A null honor, introduce or speciality becomes an empty string, so the
                        // field is cleared instead of keeping old text.
                        findViewById<AppCompatEditText>(R.id.honor_et)?.setText(Editable.Factory.getInstance().newEditable(bean?.honor ?: ""))
                        findViewById<AppCompatEditText>(R.id.profile_edit)?.setText(Editable.Factory.getInstance().newEditable(bean?.introduce ?: ""))

                        findViewById<TextView>(R.id.lingyu_tv)?.setText(bean?.speciality ?: "")


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onError(e: Throwable) {
                Utils.showToast(null, "网络错误!")
            }
        })
    }

    private fun tijiao() {
        val honor = findViewById<AppCompatEditText>(R.id.honor_et)?.text.toString().trim()
        val lingyu = findViewById<TextView>(R.id.lingyu_tv)?.text.toString().trim()
        val profile = findViewById<AppCompatEditText>(R.id.profile_edit)?.text.toString().trim()
        // Honors are counted by splitting on the full-width comma "，". For example, "甲，乙，丙，丁"
        // gives 4 parts and is rejected, while an empty honor gives 1 part and passes.
        if (honor.split("，").size>3){
            T.s("最多填写3个相关殊荣")
            return
        }
        // The checks run in order: honors, then introduction, then specialty. The first one that
        // fails shows its toast and stops the submit.
        if (TextUtils.isEmpty(profile)) {
            T.s("请输入律师简介")
            return
        }
        if (TextUtils.isEmpty(lingyu)) {
            T.s("请选择擅长领域")
            return
        }

        // The keys match the DataBean fields that getData reads back: speciality, introduce and
        // honor.
        var obj = JSONObject()
        try {
            obj.put("speciality", lingyu)
            obj.put("introduce", profile)
            obj.put("honor", honor)
            L.e("打印上传参数：" + obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Both onNext and onError hide this dialog, so it is closed whatever the request's
        // outcome.
        showLoadingDialog()
        Utils.INSTANCE.getHttp().workAuth(Utils.INSTANCE.getHeader(),
                Utils.INSTANCE.getReqbody(obj))
                .compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<WorkAuthModel>() {

            override fun onNext(response: WorkAuthModel) {
                hidenLoadingDialog()
                Log.e("TAG","responsezaizhi: "+response.msg)
                // On any msg other than "success", the server's own message is shown and no status
                // check follows.
                if ("success" == response.msg){
                    T.s("提交成功")
                    checkFinishAuth()
                }else{
                    T.s(response.msg)
                }
            }

            override fun onError(e: Throwable) {
                hidenLoadingDialog()
                Utils.showToast(this@ProfessionActivity, "网络错误!")
            }
        })
    }


    override fun initView(): Int = R.layout.activity_profession

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }



    private fun checkFinishAuth() {
        L.e("checkFinishAuth 开始请求接口获取数据")
        val body = HashMap<String, String>()
        Utils.INSTANCE.getHttp().finish_auth(Utils.INSTANCE.getHeader(), body)
                .compose(CommonSchedulers.tomain()).subscribe(object : BaseObserver<FinishAuthModel>() {

            override fun onNext(response: FinishAuthModel) {

                if ("success" == response.msg) {
                    val data = response.data
                    // Routing happens only when the opener passed Config.IS_CHECK as true;
                    // otherwise a successful response leads to no navigation here.
                    if (intent.getBooleanExtra(Config.IS_CHECK, false)) {
                        // The steps are tested in a fixed order: charge, home image, identity. The
                        // first one whose status is "待提交" or "已驳回" wins. When none match,
                        // UserCertifyActivity opens. Every target gets IS_CHECK true so it can
                        // continue the same chain.
                        if (data.hasCharge == "待提交" || data.hasCharge == "已驳回") {
                            ARouter.getInstance().build("/lawyer/activity/ChargeActivity")
                                    .withBoolean(Config.IS_CHECK,true).navigation()
                            finish()
                        } else if (data.hasHome == "待提交" || data.hasHome == "已驳回") {
                            ARouter.getInstance().build("/lawyer/activity/ImageSetActivity")
                                    .withBoolean(Config.IS_CHECK,true).navigation()
                            finish()
                        } else if (data.identity == "待提交" || data.identity == "已驳回") {
                            ARouter.getInstance().build("/app/activity/IdentityActivity")
                                    .withBoolean(Config.IS_CHECK,true).navigation()
                        } else {
                            ARouter.getInstance().build("/lawyer/activity/UserCertifyActivity")
                                    .withBoolean(Config.IS_CHECK,true).navigation()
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
        finish()
    }

    fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { tijiao() }
        findViewById<TextView>(R.id.lingyu_tv).setOnClickListener {
            // The popup passes the chosen value back through getData. s.toString() turns a null
            // choice into the text "null".
            GoodFieldPopWinow(this@ProfessionActivity, findViewById(R.id.lingyu_tv), object : GoodFieldPopWinow.Field {
                override fun getData(s: String?) {
                    findViewById<TextView>(R.id.lingyu_tv)?.setText(s.toString())
                }
            })
        }
        findViewById<AppCompatEditText>(R.id.profile_edit)?.addTextChangedListener(object : TextWatcher {
            // These fields live inside the single watcher instance, so they persist between edits
            // of profile_edit.
            private var enteredWords: Int = 0
            private var maxLength: Int = 300
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            private var enterWords: CharSequence? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable?) {
                // enteredWords holds the remaining room, and the label prints maxLength minus it,
                // which is the current length. For example, 120 characters gives enteredWords 180
                // and the label "120/300".
                enteredWords = maxLength - s!!.length
                findViewById<TextView>(R.id.profile_edit_number).setText("${maxLength - enteredWords}" + "/$maxLength")
                selectionStart = findViewById<AppCompatEditText>(R.id.profile_edit)!!.selectionStart
                selectionEnd = findViewById<AppCompatEditText>(R.id.profile_edit)!!.selectionEnd
                // enterWords was captured in onTextChanged for the same edit, so its length equals
                // s.length here.
                if (enterWords!!.length > maxLength) {
                    // This removes the single character just before the cursor. A paste that
                    // pushes the text several characters over the limit is therefore cut by only
                    // one character per pass. With the cursor at position 0 it takes the last
                    // character instead.
                    val deleteEnd = if (selectionEnd > 0) selectionEnd else s.length
                    s.delete(deleteEnd - 1, deleteEnd)
                    val tempSelection = deleteEnd - 1
                    // setText runs this watcher again on the shortened text, so the length check
                    // is repeated on the new content.
                    findViewById<AppCompatEditText>(R.id.profile_edit)?.setText(s)
                    // The cursor is clamped to the new length, so setSelection never gets a
                    // position past the end.
                    findViewById<AppCompatEditText>(R.id.profile_edit)?.let { it.setSelection(minOf(tempSelection, it.length())) }
                }
            }
        })
        // While the content can scroll, the parent is told not to take over the touch stream, and
        // on ACTION_UP it may intercept again. Returning false lets the EditText still handle the
        // event itself.
        findViewById<AppCompatEditText>(R.id.profile_edit)?.setOnTouchListener({ v, event ->

            if (v.id == R.id.profile_edit) {
                val canVerticalScroll = canVerticalScroll(findViewById<AppCompatEditText>(R.id.profile_edit))
                if (canVerticalScroll) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        })
    }

    /**
     * The method compares the laid-out text height with the visible height inside the compound
     * padding. For example, a layout of 600 and a visible height of 400 give a difference of 200;
     * at scrollY 0 the test 0 < 199 returns true. A layout of 300 in a visible height of 400 gives
     * -100, and at scrollY 0 both tests fail, so it returns false.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY = editText.scrollY
        //控件内容的总高度
        val scrollRange = editText.layout.height
        //控件实际显示的高度
        val scrollExtent = editText.getHeight() - editText.compoundPaddingTop - editText.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent

        // An exactly equal content and visible height means there is nothing to scroll, so false
        // is returned without looking at scrollY.
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1

    }
}
