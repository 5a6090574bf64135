/*
 * Shows the help screen: it styles the title view and status bar, and routes taps on its entries
 * to other screens. When MyApp.isLawyer() is false, setBounds swaps in user-side icons sized to 38
 * dp, while lawyers keep the layout's icons. onViewClick is bound to seven ids through
 * ButterKnife's @OnClick. It sends close_account to CancellationActivity and fankui_btn to
 * FanKuiHistoryActivity, and four entries open the same online-service web page.
 */
package com.qm.fw.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.ui.activity.user.CancellationActivity
import com.qm.fw.utils.Config
import com.qm.fw.utils.ConvertUtils
import com.qm.fw.utils.Utils
import com.qm.fw.views.BotomView.Work_TitleView
import com.qm.fw.views.CircleImageView.CircleImageView

class HelpActivity : BaseActivity() {
    override fun initView(): Int {
        return R.layout.activity_help
    }

    override fun initData() {
        val help_title_view =findViewById<Work_TitleView>(R.id.help_title_view)
        help_title_view?.setBg()
        val help_status_bar: View? = findViewById(R.id.help_status_bar)
        Utils.statusBarBg(mActivity, help_status_bar)

        if (!MyApp.isLawyer()) {
            setBounds()
        }

    }

    /**
     * setCompoundDrawables draws each drawable with its current bounds. That is why every drawable
     * first gets bounds from 0,0 to 38 dp converted to pixels; without them the icons would not
     * show at the intended size.
     */
    private fun setBounds() {
        val drawableCloseAccount = resources.getDrawable(R.drawable.zhuxiao_user)
        val drawableTeam = resources.getDrawable(R.drawable.bianji_user)
        val drawableMiner = resources.getDrawable(R.drawable.jindu_user)
        val drawableKeFu = resources.getDrawable(R.drawable.kefu_user)
        val drawable = resources.getDrawable(R.drawable.account_user)
        val dp = 38f
        drawableCloseAccount.setBounds(0, 0, ConvertUtils.dp2px(this, dp), ConvertUtils.dp2px(this, dp))
        drawableTeam.setBounds(0, 0, ConvertUtils.dp2px(this, dp), ConvertUtils.dp2px(this, dp))
        drawableMiner.setBounds(0, 0, ConvertUtils.dp2px(this, dp), ConvertUtils.dp2px(this, dp))
        drawable.setBounds(0, 0, ConvertUtils.dp2px(this, dp), ConvertUtils.dp2px(this, dp))
        drawableKeFu.setBounds(0, 0, ConvertUtils.dp2px(this, dp), ConvertUtils.dp2px(this, dp))
        // Each of the three icons goes into the top slot, so it sits above its label.
        findViewById<TextView>(R.id.close_account).setCompoundDrawables(null,drawableCloseAccount,null,null)
        findViewById<TextView>(R.id.team_button).setCompoundDrawables(null,drawableTeam,null,null)
        findViewById<TextView>(R.id.miner_button).setCompoundDrawables(null,drawableMiner,null,null)
        // The kefu icon is set as the ImageView's content.
        findViewById<ImageView>(R.id.iv_kefu).setImageDrawable(drawableKeFu)
        // The account icon becomes the circular image's background rather than its image content.
        findViewById<CircleImageView>(R.id.circleImageView).background= drawable
    }

    @OnClick(R.id.close_account, R.id.team_button, R.id.miner_button, R.id.help_card_view,R.id.ll_help_item2,R.id.fankui_btn,R.id.tv_my_queshi_problem)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.close_account -> {
                startActivity(CancellationActivity::class.java)
            }
            // The Bundle goes under the extra key "url", with "geturl" set to Config.KEFU_URL and
            // "title" set to the online-service label. team_button, miner_button, help_card_view
            // and ll_help_item2 each build this same bundle.
            R.id.team_button -> {
                val intent = Intent(this, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("geturl", Config.KEFU_URL)
                bundle.putString("title", "在线客服")
                intent.putExtra("url", bundle)
                startActivity(intent)
            }
            R.id.miner_button -> {
                val intent = Intent(this, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("geturl", Config.KEFU_URL)
                bundle.putString("title", "在线客服")
                intent.putExtra("url", bundle)
                startActivity(intent)
            }
            // Feedback opens the feedback history list.
            R.id.fankui_btn -> {
                startActivity(FanKuiHistoryActivity::class.java)
            }
            R.id.help_card_view -> {
                val intent = Intent(this, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("geturl", Config.KEFU_URL)
                bundle.putString("title", "在线客服")
                intent.putExtra("url", bundle)
                startActivity(intent)
            }
            R.id.ll_help_item2 -> {
                val intent = Intent(this, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("geturl", Config.KEFU_URL)
                bundle.putString("title", "在线客服")
                intent.putExtra("url", bundle)
                startActivity(intent)
            }

        }

    }


}
