package com.qm.fw;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Text toasts get their message view, as on a device for an app that targets SDK 29 (this one);
 * Robolectric's own shadow leaves them without one.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        // The standard message id, so code that looks the message view up by android.R.id.message
        // finds it.
        message.setId(android.R.id.message);
        toast.setView(message);
        return toast;
    }
}
