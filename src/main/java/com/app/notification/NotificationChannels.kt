/*
 * Supplies the notification channel id and creates the channel on first use on Android O and
 * later. On those versions, getChannelId calls createChannel every time. createChannel returns
 * early once the channel exists, so later calls do not change the channel's name, importance or
 * vibration setting.
 */
package com.app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.strings.StringLookup
import com.android.base.application.BaseApp

object NotificationChannels {

    private val channelId = StringLookup.lookup("", "")

    private val notificationManager = BaseApp
        .instance()
        .getSystemService(StringLookup.lookup("", "")) as NotificationManager

    private fun createChannel(
        channelId: String,
        channelName: String,
        importance: Int,
        enableVibrate: Boolean,
    ) {
        // Notification channels only exist from API 26; below that the id is returned unused by
        // the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        if (notificationManager.getNotificationChannel(channelId) != null) {
            return
        }

        val channel = NotificationChannel(channelId, channelName, importance)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.enableVibration(enableVibrate)
        // The channel has low importance and public lockscreen visibility.
        notificationManager.createNotificationChannel(channel)
    }

    fun getChannelId(): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return channelId
        } else {
            createChannel(
                channelId,
                StringLookup.lookup("", ""),
                NotificationManager.IMPORTANCE_LOW,
                false,
            )

            return channelId
        }
    }
}
