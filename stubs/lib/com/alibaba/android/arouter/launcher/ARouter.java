// Stand-in for ARouter (com.alibaba:arouter-api): maps @Route paths of the manifest's activities to their classes and builds Postcards.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static Context appContext;

    private ARouter() {
    }

    /**
     * Returns the instance even before init has run, unlike ARouter, which throws InitException
     * until it has been initialised.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        appContext = application;
        routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return;
            }
            // Only activities declared in the manifest get routes in this stub; ARouter also
            // routes fragments and providers.
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> cls = Class.forName(activity.name, false, application.getClassLoader());
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) {
                        routes.put(route.path(), cls);
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "Activity class not found: " + activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read activities", e);
        }
    }

    /**
     * Does nothing in this stub; ARouter turns on its logging here, and openDebug turns on its
     * debug mode.
     */
    public static void openLog() {
    }

    public static void openDebug() {
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static synchronized Class<?> findRoute(String path) {
        return routes.get(path);
    }

    public static Context getContext() {
        return appContext;
    }
}
