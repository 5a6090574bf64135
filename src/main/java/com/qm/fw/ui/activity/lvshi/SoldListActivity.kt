/*
 * Shows the sold-services list as four SoldAllFragment pages in a ViewPager2 under a TabLayout.
 * The fragments get indices 0 to 3 and take their titles from tabs by position, so the fragment
 * list and the array must stay in the same order. The title bar colour depends on whether MyApp
 * reports a lawyer user. Tab taps change pages through the mediator, and the extra tab listener
 * only logs.
 */
package com.qm.fw.ui.activity.lvshi

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.adapter.TabAdapter
import com.qm.fw.base.BaseActivity
import com.qm.fw.ui.fragment.lvshi.SoldAllFragment
import com.qm.fw.utils.L
import com.qm.fw.utils.Utils

class SoldListActivity : BaseActivity() {
    override fun initData() {
        findViewById<TextView>(R.id.title_tv)?.text = "已售服务"
        Utils.statusBarBg(mActivity, findViewById<View>(R.id.view));


        if (MyApp.isLawyer()) {
            findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))

        }
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val fragmentList: MutableList<Fragment> = ArrayList()
        // The value passed to instance is the page index, which matches the title at the same
        // position in tabs.
        fragmentList.add(SoldAllFragment.instance(0))
        fragmentList.add(SoldAllFragment.instance(1))
        fragmentList.add(SoldAllFragment.instance(2))
        fragmentList.add(SoldAllFragment.instance(3))

        val tabAdapter = TabAdapter(this, fragmentList)
        findViewById<ViewPager2>(R.id.vp_tabvp_vp)?.adapter = tabAdapter

        //关联tablelayout
        val tabLayoutMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tl_tabvp_tab), findViewById(R.id.vp_tabvp_vp), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // tabs is set when the object is built, so it is ready before initData runs;
                // adding a fragment without a matching title would throw an index error here.
                tab.setText(tabs[position])
            }

        })
        tabLayoutMediator.attach()
        findViewById<TabLayout>(R.id.tl_tabvp_tab)?.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
                L.e("11onTabReselected =" +tab?.tag)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                L.e("22onTabUnselected ="+tab?.tag)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                L.e("33onTabSelected =" +tab?.tag)
            }

        })
    }



    override fun initView(): Int {
        return R.layout.activity_sold_list;
    }

    val tabs = arrayOf("全部", "已完成", "待完成","退单")

}
