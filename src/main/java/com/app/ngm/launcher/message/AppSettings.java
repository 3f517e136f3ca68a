/*
 * Keeps one on/off flag in the private "app_settings" preferences file and, through separate
 * calls, posts or cancels one ongoing notification that opens MainActivity. Writing the flag posts
 * nothing, and posting writes no flag, so a caller that toggles the setting pairs setEnabled with
 * enable or disable.
 */
package com.app.ngm.launcher.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The quick-launcher setting: a stored flag and the ongoing notification it puts up. */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    /**
     * enable and disable share this id. cancel removes only what notify posted under it, and a
     * second enable replaces the notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(Context context) {
        // An unset key reads false, so a fresh install starts disabled.
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public void setEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // isEnabled called straight after already sees the new value.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    /** Puts up the ongoing notification whose tap opens MainActivity. */
    public void enable(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel must exist before notify on that channel id. Creating it again with the same
        // id adds no second channel, and IMPORTANCE_LOW posts without sound.
        manager.createNotificationChannel(new NotificationChannel("quick_launcher",
                context.getString(R.string.quick_launcher), NotificationManager.IMPORTANCE_LOW));
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, "quick_launcher")
                .setSmallIcon(R.mipmap.n)
                .setContentTitle(context.getString(R.string.quick_launcher))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    public void disable(Context context) {
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
