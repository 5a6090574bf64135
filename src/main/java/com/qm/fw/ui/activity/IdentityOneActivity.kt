/*
 * Shows the signed-in user's stored identity details. initData colours the header, attaches the
 * click handlers, then requests the record with type "3". A successful reply fills name, sex,
 * birth date and a masked ID number. The record is kept in bean so the re-certify button can hand
 * it to IdentityActivity.
 */
package com.qm.fw.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qm.fw.MyApp
import com.qm.fw.R
import com.qm.fw.base.BaseActivity
import com.qm.fw.model.IdentifyModel
import com.qm.fw.server.BaseObserver
import com.qm.fw.server.CommonSchedulers
import com.qm.fw.utils.Utils

import kotlinx.android.synthetic.main.activity_identity_one.*

import java.io.Serializable

class IdentityOneActivity : BaseActivity() {
    override fun initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.statusbar_view))
        title_tv?.text = "身份认证"
        // The header background colour depends on whether MyApp reports a lawyer account.
        if (MyApp.isLawyer()) {
            rl_layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.titleColor))
        } else {
            rl_layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_0e1531))
        }
        setOnclick()
        getData()
    }

    /**
     * Stays null until a successful response arrives, and also when that response has no data.
     */
    private var bean: IdentifyModel.DataBean? = null
    private fun getData() {
        val data = HashMap<String, String>()
        data["type"] = "3"
        Utils.INSTANCE.http.certDetailed3(Utils.INSTANCE.header, data)
                .compose(CommonSchedulers.tomain())
                .subscribe(object : BaseObserver<IdentifyModel>() {
                    @SuppressLint("SetTextI18n")
                    override fun onNext(baseModel: IdentifyModel) {
                        // Any other msg leaves every field unchanged and shows nothing to the
                        // user.
                        if ("success" == baseModel.msg) {
                            try {
                                bean = baseModel.data
                                if (bean != null) {
                                    val identifyCard = bean!!.idNumber
                                    tv_name?.text = bean!!.name
                                    // Only "1" maps to the first label; any other value, including
                                    // null, shows the second.
                                    tv_sex?.text = if ("1" == bean!!.sex) "男" else "女"
                                    // A birthday shorter than 10 characters throws here. The catch
                                    // below then skips the ID field, but name and sex are already
                                    // shown.
                                    tv_year?.text = bean!!.birthday.substring(0, 10)
                                    // Mask the middle digits of the ID number
                                    val stringBuilder = StringBuilder()
                                    for (i in identifyCard.indices) {
                                        // Keeps indices 0–6 and the last four characters. For an
                                        // 18-character ID, indices 7–13 become seven stars; an ID
                                        // of 11 characters or fewer gets no stars.
                                        if (i > 6 && i < identifyCard.length - 4) {
                                            stringBuilder.append("*")
                                        } else {
                                            stringBuilder.append(identifyCard[i])
                                        }
                                    }
                                    tv_identity!!.text = stringBuilder.toString()
                                }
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

    fun setOnclick() {
        back_tv?.setOnClickListener {
            finish()
        }
        certify_again_one?.setOnClickListener {
            val intent = Intent(this, IdentityActivity::class.java)
            intent.putExtra("certify", "重新认证")
            // If tapped before the response arrives, bean is null and the extra is sent as null.
            intent.putExtra("data", bean as Serializable?)
            startActivity(intent)
        }
    }

    override fun initView(): Int {
        return R.layout.activity_identity_one
    }

}
