// Stand-in for ARouter (com.alibaba:arouter-api): a route request holding extras; navigation starts the routed activity.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * Navigation runs on the caller's thread in this stub, while ARouter posts starting the activity
 * to the main thread.
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        start(context, -1);
        return null;
    }

    public void navigation(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    private void start(Context context, int requestCode) {
        Context current = context != null ? context : ARouter.getContext();
        Class<?> target = ARouter.findRoute(path);
        if (current == null || target == null) {
            // An unknown path only logs a warning here; ARouter also tells a NavigationCallback
            // through onLost, or hands the request to a DegradeService when no callback is given.
            Log.w("ARouter", "No route found for path [" + path + "]");
            return;
        }
        Intent intent = new Intent(current, target);
        intent.putExtras(extras);
        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (enterAnim != -1 && exitAnim != -1) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            current.startActivity(intent);
        }
    }
}
