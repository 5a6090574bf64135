// Stand-in for Umeng Share: third-party sign-in; no WeChat, QQ or Weibo app is installed here, so sign-in reports an error and sign-out completes at once (callbacks on the main thread).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signInFails(platform, ACTION_GET_PROFILE, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signInFails(platform, ACTION_AUTHORIZE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        onMain(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void signInFails(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        onMain(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, new Throwable(notInstalled(platform)));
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
