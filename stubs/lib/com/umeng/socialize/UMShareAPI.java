// Stand-in for Umeng Share: third-party sign-in; no WeChat, QQ or Weibo app is installed here, so sign-in reports an error unless a test has called the test-only hook setNextResult, and sign-out completes at once (callbacks on the main thread).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static Map<String, String> nextResult;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test-only: the next sign-in (getPlatformInfo or doOauthVerify) completes with this identity (keys uid, openid, name, iconurl, gender, city, accessToken, ...) instead of failing. */
    public static synchronized void setNextResult(Map<String, String> data) {
        nextResult = data == null ? null : new HashMap<>(data);
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> data = nextResult;
        nextResult = null;
        return data;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_GET_PROFILE, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_AUTHORIZE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        onMain(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        });
    }

    /**
     * Empty here; the real one hands the result to the platform's SDK to finish a sign-in or
     * share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void signIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> data = takeNextResult();
        onMain(() -> {
            listener.onStart(platform);
            if (data != null) {
                listener.onComplete(platform, action, data);
            } else {
                listener.onError(platform, action, new Throwable(notInstalled(platform)));
            }
        });
    }

    static String notInstalled(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "QQ is not installed";
            case SINA:
                return "Weibo is not installed";
            default:
                return "WeChat is not installed";
        }
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
