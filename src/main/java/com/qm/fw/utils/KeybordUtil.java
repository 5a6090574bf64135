/*
 * Shows, hides and checks the soft keyboard through the InputMethodManager fetched from the given
 * Context on each call, keeping no state between calls.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordUtil {

	/**
	 * 打开软键盘
	 * @param mEditText 输入框
	 * @param mContext 上下文
     */
	public static void openKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
		// toggleSoftInput switches visibility based on the current keyboard state, with
		// HIDE_IMPLICIT_ONLY as its hide flag.
		imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 关闭软键盘
	 * @param mEditText
	 * @param mContext
     */
	public static void closeKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the EditText's window token to pick the window; flag 0 hides no matter how the
		// keyboard was shown.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	/**
	 *  判断键盘是否弹出
	 *
	 * @param act activity类
	 */
	public static boolean isSoftInputShow(Activity act) {
		// True only when a decor view exists, the input method manager is active and the window
		// has a focused view; the keyboard's actual visibility is not queried.
		return (act.getWindow().peekDecorView() != null)
				&& ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()
				&& (act.getWindow().getCurrentFocus() != null);
	}

}
