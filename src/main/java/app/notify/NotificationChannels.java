/*
 * Registers one low-importance notification channel whose id and name are resolved once through
 * StringLookup when the class loads.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.android.base.application.BaseApp;

import app.strings.StringLookup;

/**
 * 通知频道
 * */
public final class NotificationChannels {

    public static final String channelId = StringLookup.lookup("", "");

    public static final String channelName = StringLookup.lookup("", "");

    public static void createChannel() {
        // NotificationChannel exists only from API 26, so older devices return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager notificationManager = (NotificationManager) BaseApp.instance()
                .getSystemService(StringLookup.lookup("", ""));
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW);
        // Registering an id that already exists does not add a second channel.
        notificationManager.createNotificationChannel(channel);
    }
}
