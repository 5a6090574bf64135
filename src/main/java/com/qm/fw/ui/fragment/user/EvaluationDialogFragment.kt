/*
 * Bottom-anchored dialog where the user gives a star rating and a text comment for one
 * consultation. The caller passes the consultation id to the secondary constructor, which stores
 * it in the arguments. onCreate sets the dialog style, and onViewCreated binds the views, the
 * buttons and the live character counter. onStart stretches the window to full width at the bottom
 * of the screen. Submitting reads the rating and the trimmed text, adds uid, token and
 * CacheBean.clientId_lvshi, calls comment, and closes the dialog only on a "success" reply.
 */
package com.qm.fw.ui.fragment.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.qm.fw.R
import com.qm.fw.model.BaseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.CacheBean
import com.qm.fw.utils.L
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.LinedEditText.LinedEditText
import me.zhanghai.android.materialratingbar.MaterialRatingBar

@SuppressLint("ValidFragment")
/**
 *
 * 用户评价律师
 *
 */
class EvaluationDialogFragment() : DialogFragment(),
    View.OnClickListener {
    /**
     * The no-argument primary constructor is the one the framework uses when it recreates the
     * dialog. This one only adds the id to a fresh arguments Bundle.
     */
    constructor(consultRecordId: Int) : this() {
        arguments = Bundle().apply { putInt("consultRecordId", consultRecordId) }
    }

    /**
     * Sent as consultRecordId so the server can tie the rating to one consultation. It is kept in
     * the arguments, so the dialog can be recreated.
     */
    private val mConsultRecordId get() = requireArguments().getInt("consultRecordId")//咨询id

    /**
     * These three views are bound in onViewCreated and stay null before it runs. The !! uses in
     * the listener and in commont depend on that binding.
     */
    private var mrb_star: MaterialRatingBar? = null
    private var content: LinedEditText? = null
    private var tv_tip: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent, so the root's XML layout params are not applied.
        // The window size is set in onStart instead.
        return inflater.inflate(R.layout.view_pingjia_alertdialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content = view.findViewById(R.id.content)
        mrb_star = view.findViewById(R.id.mrb_star)
        tv_tip = view.findViewById(R.id.tv_tip)
        view.findViewById<View>(R.id.tv_cancel_evaluation).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_commit_evaluation).setOnClickListener(this)
        initListener()
    }

    private fun initListener() {
        content?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The counter counts the trimmed text: "  abc " shows "3/60". The 60 appears only
                // in this label string.
                val s = content!!.getText().toString().trim { it <= ' ' }
                tv_tip!!.text = "" + s.length + "/60"
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog)
    }

    override fun onStart() {
        super.onStart()
        val attributes = dialog?.window?.attributes
        // Full width with wrap-content height, pinned to the bottom and centred horizontally.
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        // The attributes are assigned back so the window applies the changed values.
        dialog?.window?.attributes = attributes
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel_evaluation -> {
                // Cancel closes the dialog without sending anything.
                dismiss()
            }
            R.id.tv_commit_evaluation -> {
                // 提交评价
                commont()
            }
        }
    }

    // beCommentUid: 被评价律师  receiveUid: 自己
    // content: 评价内容  consultRecordId: 律师咨询id
    // level: 评分  type: 评价类型
    private fun commont(){
        // The value is read from CacheBean when the user submits, so it is whatever was stored
        // there last.
        val clientIdLvshi = CacheBean.clientId_lvshi//被评价律师
        val map: MutableMap<String?, String?> = HashMap()
        map["uid"] = "" + MMKVTools.getUID()
        map["token"] = MMKVTools.getToken()
        map["beCommentUid"] = "$clientIdLvshi"
        // receiveUid carries the same uid as the uid field.
        map["receiveUid"] = "" + MMKVTools.getUID()


        // toInt truncates a fractional rating, so 3.5 stars is sent as level 3.
        val star = mrb_star!!.rating.toInt() //评分
        // Trimming drops leading and trailing spaces and control characters, so text made only of
        // spaces is sent as an empty string.
        val a_s = content!!.text.toString().trim { it <= ' ' }
        val params: MutableMap<String?, String?> = HashMap()
        params["content"] = a_s
        params["level"] = "" + star
        // The type is always sent as 1 from this dialog.
        params["type"] = "" + 1
        params["consultRecordId"] = "" + mConsultRecordId
        L.e("评价参数：params=$params")
        // map - "token" builds a new map without the token just for this log line. The map sent
        // below still holds the token.
        L.e("评价参数：map=${map - "token"}")
        Utils.INSTANCE.getHttp().comment(map, params).compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<BaseModel<*>>() {
                override  fun onNext(response: BaseModel<*>) {
                    Log.e("TAG", "commont-message: "+response.msg )
                    if ("success" == response.msg) {
                        Utils.showToast(null, "评论成功")
                        // The dialog closes only on a success reply; on any other message the
                        // server text is shown and the dialog stays open for another try. The
                        // reply may come after the screen's state is saved.
                        dismissAllowingStateLoss()
                    } else {
                        // The server's own msg is shown, and the dialog stays open so the user can
                        // resubmit.
                        Utils.showToast(null, response.msg)
                    }
                }

                override  fun onError(e: Throwable) {
                    e.printStackTrace()
                    // On a network error the dialog also stays open, with the user's input still
                    // in place.
                    Utils.showToast(null, "网络错误")
                }
            })
    }
}
