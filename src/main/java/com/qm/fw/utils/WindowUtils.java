/*
 * Shows one full-screen translucent overlay window, built from an inflated layout, and removes it
 * again. The window manager, the view and a shown flag sit in static fields that both calls share.
 * showPopupWindow must run before hidePopupWindow has anything to remove. A second show while the
 * flag is true returns without adding another view, and hide clears the flag so the next show
 * inflates a fresh view.
 */
package com.qm.fw.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.qm.fw.R;

import org.litepal.util.LogUtil;

/**
 * WindowManager窗口管理，添加一个弹窗到当前屏幕上
 * <p>
 * 关键配置参数：
 * type:类型  若添加系统级别的悬浮窗，必须配置权限<uses-permission android:name="android.permission.SYSTEM_ALERT_WINDOW" />
 */
public class WindowUtils {

    private static final String LOG_TAG = "WindowUtils";
    /**
     * Set by showPopupWindow and reused by hidePopupWindow, so hide depends on a prior show in the
     * same process.
     */
    private static WindowManager mWindowManager;
    private static View mView;
    private static Context mContext;
    public static Boolean isShown = false;


    /**
     * 显示弹出框
     */
    public static void showPopupWindow(final Context context) {
        // 如果已经在显示则返回
        if (isShown) {
            LogUtil.d(LOG_TAG, "return cause already shown");
            return;
        }
        LogUtil.d(LOG_TAG, "showPopupWindow");
        //获取WindowManager
        mContext = context.getApplicationContext();
        // The window manager comes from the application context, while the view is inflated with
        // the caller's context, so the layout takes on the caller's theme.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = setUpView(context);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // TYPE_SYSTEM_ALERT places the window above other apps, which needs the overlay permission
        // named in the class comment; addView fails without it.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        //设置悬浮窗透明背景
        params.format = PixelFormat.TRANSLUCENT;
        // MATCH_PARENT on both axes with translucent format makes the window cover the whole
        // screen while letting areas the layout leaves transparent show through.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        mWindowManager.addView(mView, params);
        // The flag is set once the view is added, so a failed add leaves it false.
        isShown = true;
        LogUtil.d(LOG_TAG, "add view");
    }

    /**
     * 隐藏弹窗
     */
    public static void hidePopupWindow() {
        // Logs the flag and view before checking them, so a hide call with nothing shown is still
        // traced.
        LogUtil.d(LOG_TAG, "hide " + isShown + ", " + mView);
        // Hide without a prior show, or a repeated hide, does nothing because both conditions must
        // hold.
        if (isShown && null != mView) {
            LogUtil.d(LOG_TAG, "hidePopupWindow");
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    /**
     * 设置弹窗视图
     */
    private static View setUpView(final Context context) {
        LogUtil.d(LOG_TAG, "setUp view");
        // Inflated with a null parent, so the layout root's own params are dropped and the window
        // LayoutParams set in showPopupWindow decide its size.
        return LayoutInflater.from(context).inflate(R.layout.spjs_dialog, null);
    }
}
