package com.qm.fw.utils;

import android.widget.Toast;

import com.qm.fw.MyApp;

/** Short toasts on the application context. */
public class T {

    public static void s(String msg) {
        // The application context lets this run from code without an Activity and keeps the toast
        // after the caller closes.
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
