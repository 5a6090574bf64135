/*
 * Shows a full-screen agreement dialog. A checkbox view reports its state into isAgreement, and
 * two buttons close the dialog and report the user's choice through OnAgreementListener. Cancel
 * always reports false. Confirm only closes the dialog when the last checkbox callback said true;
 * otherwise the dialog stays open and shows the prompt text. If no listener has been set, both
 * buttons still behave the same but nobody is notified.
 */
package com.qm.fw.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.qm.fw.R
import com.qm.fw.utils.L
import com.qm.fw.utils.T
import com.qm.fw.views.BotomView.Work_XieyiView

class AgreementDialogFragment : DialogFragment() {
    /**
     * Starts false and changes only through the checkbox callback. Confirm is refused until the
     * box has been ticked and is still ticked.
     */
    var isAgreement = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_agreement_fragment, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv_xieyi = requireView().findViewById<Work_XieyiView>(R.id.tv_xieyi)
        if (tv_xieyi != null) {
            tv_xieyi.setHuiDiao(object : Work_XieyiView.HuiDiao {
                override fun change(isChecked: Boolean) {
                    isAgreement = isChecked
                    L.e("当前状态：" + isAgreement)
                }
            })
        }
        // Dismisses before notifying and reports false whatever the checkbox state is.
        val cancel_tv = requireView().findViewById<TextView>(R.id.cancel_tv)
        if (cancel_tv != null) {
            cancel_tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    if (mOnAgreementListener != null) {
                        mOnAgreementListener!!.onAgree(false)
                    }
                }
            })
        }
        val commit_tv = requireView().findViewById<TextView>(R.id.commit_tv)
        if (commit_tv != null) {
            commit_tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isAgreement) {
                        dismiss()
                        if (mOnAgreementListener != null) {
                            mOnAgreementListener!!.onAgree(true)
                        }
                    } else {
                        T.s("请勾选已阅读并同意使用《注册协议》和《隐私政策》")
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because setStyle has to run before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog)
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        dialog?.window?.attributes = params
        // The back key cannot cancel the dialog, so the two buttons are the only way to close it.
        dialog?.setCancelable(false)
    }

    interface OnAgreementListener {
        fun onAgree(agree: Boolean)
    }

    /**
     * Kept only in a field and not in the arguments. A dialog recreated by the framework has no
     * listener until setOnAgreementListener is called again.
     */
    private var mOnAgreementListener: OnAgreementListener? = null

    public fun setOnAgreementListener(listener: OnAgreementListener) {
        mOnAgreementListener = listener
    }
}
