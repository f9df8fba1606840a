/*
 * Posts, replaces and cancels download status notifications, one for each id the caller supplies.
 * notify builds a new Notification on every call from the shared config. buildNotification sets
 * the icon and title, then fillContent picks the text, tap and dismiss actions and ongoing flag
 * from the info's status code. On API 26 and above the config's channel is created before the
 * notification is built. Calling notify again with the same id replaces the shown notification,
 * which is how progress updates reach the user.
 */
package com.ixtavio.mobad.download.notification;

import app.strings.StringLookup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.heytap.msp.mobad.api.R;

public class DownloadNotificationHelper implements DownloadNotifier {

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Every notification this helper builds uses this config, so channel, icon and importance are
     * the same for all ids.
     */
    private NotificationParams config;

    public DownloadNotificationHelper(Context context, NotificationParams config) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(StringLookup.lookup("", ""));
        this.config = config;

    }

    /**
     * 构建通知
     */
    private Notification buildNotification(int id,NotificationParams param,NotifyInfo apkInfo) {
        // A new builder on each call means no progress bar or ongoing flag from this id's earlier
        // state carries over.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(param.smallIconRes)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setSmallIcon(param.smallIconRes)
                .setContentTitle(apkInfo.title);
        //初始化界面构造
        fillContent(id,builder,apkInfo);
        if (Build.VERSION.SDK_INT >= 26) {
            // 1. 初始化 notification channel
            NotificationChannel channel = new NotificationChannel(param.channelId, param.channelName, param.channelImportance);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            // On API 29 and above the channel is set to low importance, whatever
            // param.channelImportance asked for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setImportance(NotificationManager.IMPORTANCE_LOW);
            }
            builder.setChannelId(param.channelId);
            // 2. 创建 NotificationChannel
            notificationManager.createNotificationChannel(channel);
        }
        return builder.build();
    }

    private void fillContent(int notifyId,NotificationCompat.Builder builder,NotifyInfo apkInfo){
        StringBuilder contentText = new StringBuilder();
        // FLAG_IMMUTABLE is added only from API 23. FLAG_UPDATE_CURRENT makes an existing matching
        // PendingIntent take the new intent's extras.
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        flags |= PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = null;
        // The notification id is also the request code. Status 105, which shows the complete text,
        // opens an activity on tap; every other status sends the content intent to a service.
        if (apkInfo.status == 105) {
            pendingIntent = PendingIntent.getActivity(context, notifyId, apkInfo.contentIntent, flags);
        } else {
            pendingIntent = PendingIntent.getService(context, notifyId, apkInfo.contentIntent, flags);
        }
        PendingIntent deleteIntent = PendingIntent.getService(context, notifyId, apkInfo.deleteIntent, flags);
        // A status outside these five leaves the text empty and wires no intents, so only the
        // title and icon show.
        switch (apkInfo.status) {
            case 107:
                contentText.append(context.getResources().getString(R.string.download_status_waiting_txt));
                // While waiting, only the dismiss action is wired, so tapping does nothing.
                builder.setDeleteIntent(deleteIntent);
                builder.setOngoing(false);
                break;
            case 102:
                contentText.append(context.getResources().getString(R.string.download_status_new_downloading_txt)).append(" ").append(String.format(StringLookup.lookup("", ""), apkInfo.progress)).append(StringLookup.lookup("", ""));
                builder.setContentIntent(pendingIntent);
                // Ongoing stops the user swiping it away while downloading, which is why this
                // branch sets no delete intent.
                builder.setOngoing(true);
                // The max is 100, so progress is read on a 0 to 100 scale; for example 40 fills 40
                // percent of a determinate bar.
                builder.setProgress(100, apkInfo.progress, false);
                break;
            case 103:
                contentText.append(context.getResources().getString(R.string.download_status_new_pause_txt)).append(" ").append(String.format(StringLookup.lookup("", ""), apkInfo.progress)).append(StringLookup.lookup("", ""));
                builder.setContentIntent(pendingIntent);
                builder.setDeleteIntent(deleteIntent);
                builder.setOngoing(false);
                break;
            case 105:
                contentText.append(context.getResources().getString(R.string.download_status_new_complete_txt));
                builder.setContentIntent(pendingIntent);
                builder.setDeleteIntent(deleteIntent);
                builder.setOngoing(false);
                break;
            case 106:
                contentText.append(context.getResources().getString(R.string.download_status_new_fail_txt));
                builder.setContentIntent(pendingIntent);
                builder.setDeleteIntent(deleteIntent);
                builder.setOngoing(false);
                break;
        }
        builder.setContentText(contentText);
    }

    @Override
    public void cancelAll() {
        // Clears every notification this app has posted, not only those from this helper.
        notificationManager.cancelAll();
    }

    @Override
    public void cancel(final int id) {
        notificationManager.cancel(id);
    }

    @Override
    public void notify(int id,NotifyInfo info) {
        // setOnlyAlertOnce means that repeat updates for the same id replace the notification
        // without alerting again.
        notificationManager.notify(id, buildNotification(id,config,info));
    }
}
