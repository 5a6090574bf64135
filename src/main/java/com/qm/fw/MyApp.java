package com.qm.fw;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The application: keeps the context, the chosen role (user or lawyer) and the session helpers.
 */
public class MyApp extends Application {

    private static final String USER_TYPE = "user_type";
    private static final String USER = "1";
    private static final String LAWYER = "2";

    private static Context context;
    private static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for the process lifetime. Until onCreate runs, getContext returns null and getOss
        // would build its client on a null context.
        context = getApplicationContext();
        MMKVTools.init(this);
        ARouter.init(this);
        FileDownloader.setup(this);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLawyer() {
        return LAWYER.equals(getUsetType());
    }

    public static boolean isUser() {
        return !isLawyer();
    }

    /** "1" for a user, "2" for a lawyer, as the backend's isLawyer field takes it. */
    public static String getUsetType() {
        // Any stored value other than the lawyer's, or no value at all, counts as a user. A fresh
        // install therefore starts as a user.
        return LAWYER.equals(MMKVTools.getString(USER_TYPE)) ? LAWYER : USER;
    }

    public static void saveUser() {
        MMKVTools.setString(USER_TYPE, USER);
    }

    public static void saveLvshi() {
        MMKVTools.setString(USER_TYPE, LAWYER);
    }

    /** Ends the local session: the login flag, uid, token and IM signature go. */
    public static void removeUser() {
        // The stored role under USER_TYPE is left in place; only the session values are cleared.
        MMKVTools.saveLogin(false);
        MMKVTools.saveUID(0);
        MMKVTools.setString("token", "");
        MMKVTools.setString("tencentSign", "");
    }

    /** Logs the saved user into the instant-messaging service. */
    public static void loginSdk() {
        // The result is only logged, so callers learn nothing of a failed login.
        V2TIMManager.getInstance().login("" + MMKVTools.getUID(), MMKVTools.getString("tencentSign"), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                L.e("IM login success");
            }

            @Override
            public void onError(int code, String desc) {
                L.e("IM login failed: " + code + " " + desc);
            }
        });
    }

    public static synchronized OSS getOss() {
        // Built on first use and then shared. The method is synchronized so that two first calls
        // at once make only one client.
        if (oss == null) {
            oss = new OSSClient(context);
        }
        return oss;
    }
}
