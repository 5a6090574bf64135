/*
 * Two-option payment picker: it inflates a layout holding a radio group with two buttons and keeps
 * the chosen code in pay_type. On every change it redraws each button's left icon and right check
 * mark. It then reports the code to the listener, which can be set through setOptionChange or
 * through the public field.
 */
package com.qm.fw.views.Widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.qm.fw.R
import com.qm.fw.utils.ConvertUtils

/**
 *@description：支付方式选择
 */
class ChoosePayTypeView : LinearLayout {
    private lateinit var mContext: Context
    /**
     * Starts at 1, matching the first-button look that init draws before any click.
     */
    private var pay_type = 1//1支付宝   2微信
    var myOptionChange: MyOptionChange? = null

    constructor(context: Context) : super(context) {
        init(context)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
        init(context)

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttrs(context, attrs)
        init(context)


    }

    private fun init(context: Context) {
        mContext = context
        // Attaches the inflated views to this layout, so the findViewById calls below search its
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.view_choose_pay_type, this)

        val rg = findViewById<View>(R.id.xRadioGroup) as RadioGroup?
        if (rg != null) {
            rg.setOnCheckedChangeListener { _, id ->
                if (id == R.id.rb1) {
                    pay_type = 1
                    setBounds(findViewById(R.id.rb1), findViewById(R.id.rb2), true)
                } else if (id == R.id.rb2) {
                    pay_type = 2
                    setBounds(findViewById(R.id.rb1), findViewById(R.id.rb2), false)
                }
                // Fires after pay_type is updated; a checked id other than rb1 or rb2 still fires,
                // but with the previous code.
                myOptionChange?.onChickItem(pay_type)
            }
        }
        setBounds(findViewById(R.id.rb1), findViewById(R.id.rb2), true)
    }

    /**
     * When is1 is true, rb1 gets the cz_xuanzhong mark and rb2 the cz_weixuanzhong mark; when it
     * is false the marks swap. Each call loads fresh drawables.
     */
    private fun setBounds(rb1: RadioButton, rb2: RadioButton, is1: Boolean) {
        val zfb = resources.getDrawable(R.drawable.zhifubao)//支付宝
        val wx = resources.getDrawable(R.drawable.weixin)//微信
        val wxxz = resources.getDrawable(R.drawable.cz_weixuanzhong)//未选中
        val zfbxz = resources.getDrawable(R.drawable.cz_xuanzhong)//选中

        val zfbW = ConvertUtils.dp2px(context, 30f)
        val zfbH = ConvertUtils.dp2px(context, 30f)

        val xzW = ConvertUtils.dp2px(context, 20f)

        // setCompoundDrawables draws with these bounds as given, so icons come out at the 30 dp
        // size and marks at the 20 dp size after conversion.
        wx.setBounds(0, 0, zfbW, zfbH)
        zfb.setBounds(0, 0, zfbH, zfbH)
        wxxz.setBounds(0, 0, xzW, xzW)
        zfbxz.setBounds(0, 0, xzW, xzW)

        if (is1) {
            rb1.setCompoundDrawables(zfb, null, zfbxz, null)
            rb2.setCompoundDrawables(wx, null, wxxz, null)
        } else {
            rb1.setCompoundDrawables(zfb, null, wxxz, null)
            rb2.setCompoundDrawables(wx, null, zfbxz, null)
        }
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Work_TitleView)
        array.recycle()
    }


    fun setOptionChange(optionChange: MyOptionChange) {
        this.myOptionChange = optionChange
    }

    interface MyOptionChange {
        fun onChickItem(type: Int)
    }
}
