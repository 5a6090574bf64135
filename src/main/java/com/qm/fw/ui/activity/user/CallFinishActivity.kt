/*
 * Shows the end-of-call summary screen. initData reads a HangupModel.DataBean under "hangup", a
 * lawyer head image under "lvshi_head" and a duration under "respondTime" from the intent extras.
 * It fills the name, office, duration and charge views from them and loads the head image into the
 * round image view with Glide. It then opens an EvaluationDialogFragment. The record id must be
 * read from the bean before that dialog is built, so the dialog is created last.
 */
package com.qm.fw.ui.activity.user

import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.HangupModel
import com.qm.fw.ui.fragment.user.EvaluationDialogFragment
import com.qm.fw.utils.DateUtils
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils
import com.qm.fw.views.CircleImageView.CircleImageView

class CallFinishActivity : BaseActivity() {

    /**
     * Taken from bean.id. It stays 0 when the intent has no extras, and 0 is then passed to the
     * evaluation dialog unchanged.
     */
    private var mConsultRecordId = 0
    private var headCover:String?=null
    private var lvshiName:String?=null
    private var officeName:String?=null
    /**
     * Read with a default of 0, and 0 means no duration is shown. Any non-zero value is formatted
     * and displayed.
     */
    private var respondTime:Long=0;
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "通话结束"
        Utils.statusBarBg(mActivity, findViewById(R.id.main_status_bar))

        findViewById<RelativeLayout>(R.id.rl_layout)?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_091238
            )
        )
        setOnclick()

        intent?.extras?.let {
            val bean = it.getSerializable("hangup") as HangupModel.DataBean
            this.headCover = it.getString("lvshi_head")
            this.respondTime =it.getLong("respondTime",0)

            if (bean!=null){
                L.e("评价页面的数据：$bean")

                findViewById<TextView>(R.id.tv_name)?.setText(bean.name)
                mConsultRecordId = bean.id

                // An empty or null office name leaves the view with whatever text the layout gives
                // it.
                if (!TextUtils.isEmpty(bean.officeName)) {
                    findViewById<TextView>(R.id.tv_officename)?.setText("" + bean.officeName)
                }
                L.e("时长："+this.respondTime)
                if(this.respondTime!=0L)
                {
                    // The value is formatted by DateUtils.timeTalk2, using the given minute and
                    // second labels as units.
                    var talkDuration =  DateUtils.timeTalk2(this.respondTime, arrayOf("分", "秒"))
                    findViewById<TextView>(R.id.tv_shichang)?.setText("咨询时长："+talkDuration)
                }
                // The amount is joined into the text as it is, with no rounding or formatting.
                findViewById<TextView>(R.id.tv_zuan)?.setText("消费明细：" +bean.money+"元")

            }
        }

        Glide.with(getContext()).load(this.headCover).into(findViewById(R.id.circle_img) as CircleImageView)
        // The dialog opens every time initData runs, with the record id gathered above.
        EvaluationDialogFragment(mConsultRecordId).show(supportFragmentManager, "evaluation_dialog")
    }

    override fun initView(): Int {
        return R.layout.activity_call_finish
    }

    private fun setOnclick() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener {
            finish()
        }
    }
}
