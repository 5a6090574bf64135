/*
 * Holds three static helpers for system notifications: building the high-priority call
 * notification for a service, checking whether app notifications and a given channel are on, and
 * opening the settings page where the user can turn them on. On Android 8 and later a channel must
 * exist before a notification on it can show, so getNotification creates it on first use. Earlier
 * releases have no channels, so they rely on the app-wide check and the app details page.
 */
package com.qm.fw.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.qm.fw.R;
import com.qm.fw.utils.MyConfig;

/**
 * The video-call notification channel, and the check and settings page for app notifications.
 */
public class NotificationPageHelper {

    /** The foreground notification the ringing service shows, on the video channel. */
    public static Notification getNotification(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created once; later calls reuse the existing one.
            if (manager.getNotificationChannel(MyConfig.NOTIFICATION_VIDEO_TYPE) == null) {
                manager.createNotificationChannel(new NotificationChannel(MyConfig.NOTIFICATION_VIDEO_TYPE,
                        MyConfig.NOTIFICATION_VIDEO_NAME, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        return new NotificationCompat.Builder(service, MyConfig.NOTIFICATION_VIDEO_TYPE)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText("视频咨询来电")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();
    }

    /**
     * True when the app may post notifications and the given channel, if it already exists, is
     * not switched off.
     */
    public static boolean isNotificationEnabled(Context context, String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            // A channel that does not exist yet counts as enabled, because only the app-wide
            // switch can block it then.
            return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }

    /** Opens the system page of this app's notification settings. */
    public static void open(Context context) {
        Intent intent;
        // Android 8 and later have a notification page for each app; older releases only have the
        // app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the context may be a non-activity, such as the application, which cannot
        // start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
