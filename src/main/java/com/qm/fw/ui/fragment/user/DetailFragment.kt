/*
 * Loads a list of entries from the server and shows one VideoFragment1 page per entry in a
 * NoScrollViewPager. initData colours the status bar and starts getLvshi. getLvshi sends uid,
 * token and empty sort/search values through choose1. On a "success" reply that has entries, it
 * rebuilds list and installs a FragmentAdapter1 built on the child fragment manager. On an empty
 * reply, a non-success reply or an error, frame1 is shown instead. The comment-box helpers show or
 * hide ll_editbox and raise the keyboard, and they need the fragment's view to exist.
 */
package com.qm.fw.ui.fragment.user

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.qm.fw.R
import com.qm.fw.adapter.FragmentAdapter1
import com.qm.fw.base.BaseFragment
import com.qm.fw.model.ChooseModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.MMKVTools
import com.qm.fw.utils.Utils
import com.qm.fw.views.NoScrollViewPager.NoScrollViewPager

/**
 *
 *  律师详情页
 *
 */
class DetailFragment : BaseFragment() {

    override fun initData() {
        Utils.statusBarClor(activity, mRootView.findViewById(R.id.view_status), R.color.cl_0E1531)
        // getLvshi runs again on every initData call, and each successful call replaces the whole
        // page set.
        getLvshi()
    }

    fun getLvshi() {
        val params: MutableMap<String, String> = HashMap()
        params["search"] = ""
        val map: MutableMap<String, String> = HashMap()
        // Prefixing "" turns the uid into a string for the map, so a uid of 42 is sent as "42".
        map["uid"] = "" + MMKVTools.getUID()
        map["token"] = MMKVTools.getToken()
        map["sort"] = ""
        val http1 = Utils.INSTANCE.getHttp()
        http1.choose1(map, params)
            .compose(CommonSchedulers.tomain())
            .subscribe(object : BaseObserver<ChooseModel>() {
                @SuppressLint("WrongConstant")
                override fun onNext(response: ChooseModel) {
                    // Only the exact text "success" counts as success. Any other msg falls through
                    // to showing frame1.
                    if ("success" == response.msg) {
                        // A null data, a null lawyers list and an empty lawyers list all lead to
                        // frame1.
                        if (response.data != null && response.data!!.lawyers != null && response.data!!.lawyers.isNotEmpty()) {
                            list.clear()
                            // Each entry becomes one page with its sort and id, kept in server
                            // order, so 3 entries give pages 0 to 2.
                            for (i in response.data!!.lawyers.indices) {
                                list.add(
                                    VideoFragment1.getInstance(
                                        response.data!!.lawyers[i].sort,
                                        response.data!!.lawyers[i].id
                                    )
                                )
                            }
                            try {
                                // The reply can arrive after the fragment is detached, and
                                // childFragmentManager needs an attached fragment.
                                if(!isAdded) return
                                fragmentAdapter = FragmentAdapter1(childFragmentManager, list)
                                // With 4 pages the limit is 4, so every page stays created for as
                                // long as the pager lives.
                                view!!.findViewById<NoScrollViewPager>(R.id.no_view_pager)
                                    ?.offscreenPageLimit = list.size//所有页面常驻缓存
                                view!!.findViewById<NoScrollViewPager>(R.id.no_view_pager)?.adapter =
                                    fragmentAdapter
                            } catch (e: Exception) {
                                // A failure while building the pager, including a null view hit by
                                // view!!, is only logged here and does not reach onError.
                                Log.e(TAG, "onNext234432: " + e.message)
                                e.printStackTrace()
                            }
                        } else {
                            view?.findViewById<FrameLayout>(R.id.frame1)?.visibility =
                                View.VISIBLE
                        }
                    } else {
                        view?.findViewById<FrameLayout>(R.id.frame1)?.visibility =
                            View.VISIBLE
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // A network failure shows frame1 like an empty reply does, and also shows a
                    // toast.
                    view?.findViewById<FrameLayout>(R.id.frame1)?.visibility = View.VISIBLE
                    Utils.showToast(null, "网络错误！")
                }
            })
    }

    var fragmentAdapter: FragmentAdapter1? = null
    /**
     * Pages are cleared and refilled on each successful getLvshi call, so the list holds one set of
     * pages.
     */
    val list: MutableList<Fragment> = ArrayList()

    fun showSoft() {
        // The box is made visible first, so that focus and the keyboard go to a shown EditText.
        showCommentBox()
        view!!.findViewById<EditText>(R.id.ed_comment)?.let { showSoftInput(it) }
    }

    fun showSoftInput(et: EditText) {
        val imm =
            mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        et.requestFocus()
        // Flags 0 asks for the keyboard with no extra show options.
        imm.showSoftInput(et, 0)
    }

    fun showCommentBox() {
        view!!.findViewById<LinearLayout>(R.id.ll_editbox)?.visibility = View.VISIBLE
    }

    fun hideCommentBox() {
        // GONE also removes the box's space from the layout.
        view!!.findViewById<LinearLayout>(R.id.ll_editbox)?.visibility = View.GONE
    }

    override fun initView(): Int {
        return R.layout.fragment_detail
    }

    /**
     * Log tag used by getLvshi's error handler.
     */
    val TAG = "DetailFragment"
}
