/*
 * Base for dialogs whose onCreate sets the subclass's layout and then runs its view setup.
 */
package com.qm.fw.views.Widget

import android.content.Context
import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog

public abstract class BaseDialog : AppCompatDialog {
    constructor(context: Context, @StyleRes themeResId: Int = 0) : super(context, themeResId)

    protected abstract fun initViews()
    @LayoutRes
    protected abstract fun attachLayoutRes(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // Runs after setContentView so findViewById inside initViews can reach the inflated views.
        initViews()
    }

}
