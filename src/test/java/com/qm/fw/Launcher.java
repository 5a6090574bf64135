package com.qm.fw;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.rxbus.RxBus;
import com.qm.fw.server.HttpMethods;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.tencent.imsdk.v2.V2TIMManager;

import stub.backend.BackendServer;
import stub.backend.Store;

/** Starts the backend replacement, points the app at it and opens the manifest's launcher. */
final class Launcher {
    private Launcher() {
    }

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    private static BackendServer server;

    static BackendServer backend() {
        server = BackendServer.start();
        System.setProperty(HttpMethods.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Closes the app as its process ends: its bus subscribers go, its activities are destroyed and the backend stops. */
    static void close() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            Activity activity = OPENED.get(i).get();
            RxBus.getDefault().unregister(activity);
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    RxBus.getDefault().unregister(fragment);
                }
            }
            if (!activity.isDestroyed()) {
                OPENED.get(i).pause().stop().destroy();
            }
        }
        OPENED.clear();
        ShadowLooper.idleMainLooper();
        server.stop();
        V2TIMManager.reset();
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The controller that opened the activity, to pause, stop or recreate it as the system does. */
    static ActivityController<? extends Activity> controller(Activity activity) {
        return OPENED.stream().filter(c -> c.get() == activity).findFirst().orElseThrow(AssertionError::new);
    }

    /** Opens the launcher as a user who has already allowed the permissions the manifest asks for. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] asked = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(cls, intent);
    }

    /** Builds and shows the activity the app started last (the way Android would). */
    static Activity next() throws Exception {
        waitFor(() -> false, 5);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = open(cls, intent);
        waitFor(() -> false, 10);
        return activity;
    }

    /** Taps a view as a user does, a moment after the previous tap. */
    static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(1000);
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        waitFor(() -> false, 10);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog of the type (holding a view of the id, unless 0) shown last and still showing; the home's red-packet dialog may pop up over it. */
    static <T extends Dialog> T shown(Class<T> type, int id) throws InterruptedException {
        List<T> found = new ArrayList<>();
        assertTrue(type.getSimpleName(), waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing() && (id == 0 || d.findViewById(id) != null)) found.add(0, type.cast(d));
            }
            return !found.isEmpty();
        }));
        return found.get(0);
    }

    /** The backend replacement's account of the id, or null once it is gone. */
    static Store.Account account(int id) {
        return server.store().accounts.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run until the condition holds (replies arrive on other threads). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 200);
    }

    static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
