/*
 * Wraps one-permission runtime checks: applyPermission tests a permission and, if it is missing,
 * requests it with request code 1. The Activity must pass its permission-result callback to
 * onRequestPermissionsResult, which reports grant or denial through a listener.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 申请权限
     * @param permissionListener 申请权限的回调，通知调用方是否已经有权限
     */
    public static void applyPermission(Activity activity, String permision, PermissionUtils.SimpleIsExistPermissionInterface permissionListener) {
        if (ContextCompat.checkSelfPermission(activity, permision) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，则申请权限
            ActivityCompat.requestPermissions(activity, new String[]{permision}, 1);
            // noExist runs as soon as the request is issued, before the user answers; the outcome
            // arrives later through onRequestPermissionsResult.
            permissionListener.noExist();
        } else {
            permissionListener.exist();
        }
    }

    /**
     * 处理权限申请回调
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, SimpleRequestPermissionInterface listener) {
        // Only request code 1, the code applyPermission uses, is handled; any other code reaches
        // no listener.
        if (requestCode == 1) {
            // Only the first result is checked, and an empty array, as when the request is
            // cancelled, counts as a failure.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拿到权限了
                listener.requestSuccess();
                Log.e("onRequestPermissions", "onRequestPermissionsResult: " + "已经有权限了");
            } else {
                listener.requestFail();
                Log.e("onRequestPermissions", "onRequestPermissionsResult: " + "请先申请权限");
            }
        }
    }

    /**
     * 判断有没有权限的接口
     */
    public interface SimpleIsExistPermissionInterface {
        void exist();

        void noExist();
    }

    /**
     * 请求权限
     */
    public interface SimpleRequestPermissionInterface {

        /**
         * 成功权限回调
         */
        void requestSuccess();

        /**
         * 失败权限回调
         */
        void requestFail();
    }
}
