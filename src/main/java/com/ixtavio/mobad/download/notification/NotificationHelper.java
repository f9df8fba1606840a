/*
 * Posts and updates per-download progress notifications built from custom RemoteViews. The
 * constructor prepares two reusable Notification objects from one NotificationParams. show sends
 * each NotifyInfo to showContent, which posts the ongoing one with service click targets, or, for
 * status 105, to showContentWithActivity, which posts the dismissible one with an activity target
 * and a delete intent. Both Notification objects and contentViews are shared by every download, so
 * each post rewrites contentView just before notify. shownIds records which ids already have
 * pending intents, and cancel or cancelAll reset it.
 */
package com.ixtavio.mobad.download.notification;

import app.strings.StringLookup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.f.install.ResourceIds;

import java.util.HashSet;

public class NotificationHelper implements DownloadNotifier {

    /**
     * Download ids whose click pending intents were created since their last cancel; the show
     * methods use it to choose FLAG_CANCEL_CURRENT or FLAG_UPDATE_CURRENT.
     */
    private HashSet<Integer> shownIds;
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Reassigned on each buildNotification call and only used while building.
     */
    private NotificationCompat.Builder builder;
    /**
     * Posted for status 105 by notifyWithDeleteIntent; one instance serves all download ids.
     */
    private Notification dismissibleNotification;
    /**
     * Posted by notifyOngoing for all other statuses; one instance serves all download ids.
     */
    private Notification ongoingNotification;
    private DownloadRemoteViews viewManager;
    /**
     * Views from the latest show call, read by whichever notify method runs next.
     */
    private RemoteViews contentViews;

    public NotificationHelper(Context context, NotificationParams params) {
        shownIds = new HashSet<>();
        this.context = context;
        // Must be set before buildNotification, which creates the channel through it.
        notificationManager = (NotificationManager) context.getSystemService(StringLookup.lookup("", ""));
        // The ongoing notification takes autoCancel from params and cannot be swiped away.
        ongoingNotification = buildNotification(params, params.autoCancel, true,false);
        // From Android 6.0 the status-105 notification is swipeable and cancels on tap; on older
        // versions it is ongoing and not auto-cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dismissibleNotification = buildNotification(params, true, false,true);
        } else {
            dismissibleNotification = buildNotification(params, false, true,true);
        }
        viewManager = new DownloadRemoteViews(context);
    }

    /**
     * Builds a notification with the given cancel and ongoing flags; noButtons only chooses
     * between two looked-up titles. No content view is set here; the notify methods attach one
     * before each post.
     */
    private Notification buildNotification(NotificationParams params, boolean autoCancel, boolean ongoing,boolean noButtons) {
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(params.smallIconRes);
        builder.setAutoCancel(autoCancel);
        builder.setOngoing(ongoing);
        // Repeated progress updates to the same id do not sound or vibrate again.
        builder.setOnlyAlertOnce(true);
        String title;
        if (noButtons) {
            title = StringLookup.lookup("", "");
        } else {
            title = StringLookup.lookup("", "");
        }
        builder.setContentTitle(title);
        // From Android 8.0 a notification needs a channel; this one is silent, hidden on the lock
        // screen and shows no badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(params.channelId, params.channelName, params.channelImportance);
            mChannel.enableVibration(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mChannel.setSound(null, null);
            mChannel.setShowBadge(false);
            // From API 29 the importance given in params is replaced with IMPORTANCE_LOW.
            if (Build.VERSION.SDK_INT >= 29) {
                mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            }
            builder.setChannelId(params.channelId);
            // Runs for both notifications built in the constructor, with the same channel id each
            // time.
            notificationManager.createNotificationChannel(mChannel);
        }
        return builder.build();
    }


    /**
     * Clearing shownIds means the next show for any id builds fresh pending intents with
     * FLAG_CANCEL_CURRENT.
     */
    @Override
    public void cancelAll() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (shownIds != null)
            shownIds.clear();
        if (notificationManager != null)
            notificationManager.cancelAll();
        viewManager.clear();
    }

    /**
     * Forgets one id in shownIds, the notification tray and viewManager, so a later show for it
     * starts over as a first show.
     */
    @Override
    public void cancel(int notificationId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (shownIds != null) {
            shownIds.remove(notificationId);
        }
        if (notificationManager != null)
            notificationManager.cancel(notificationId);
        if (null != viewManager)
            viewManager.remove(notificationId);
    }

    @Override
    public void show(int downloadId, NotifyInfo mInfo) {
        int status = mInfo.status;
        String title = mInfo.title;
        String message = mInfo.message;
        Intent intent1Action = mInfo.primaryIntent;
        Intent intent2Action = mInfo.secondaryIntent;
        // Status 105 goes to the dismissible notification with an activity target and delete
        // intent; any other status goes to the ongoing one.
        if(status == 105){
            showContentWithActivity(title,message,status,intent1Action,intent2Action,mInfo.deleteIntent,downloadId, mInfo.percent);
        }else {
            showContent(title,message,status,intent1Action,intent2Action,downloadId, mInfo.percent);
        }
    }

    public void showContent(String title,String message,int status, Intent intentBtn1,Intent intent2Action,int downloadId,int percent) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+ title+ StringLookup.lookup("", "")+ message+ StringLookup.lookup("", "")+ status);
        // viewManager builds this download's layout from the text, status and percent.
        RemoteViews content = viewManager.buildViews(title,message,status,percent,downloadId);
        int flag = 0;
        // FLAG_IMMUTABLE exists only from Android 6.0, so older versions add no extra flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        // First show for an id: FLAG_CANCEL_CURRENT drops any matching pending intent and creates
        // a new one. Later shows use FLAG_UPDATE_CURRENT, which keeps the existing pending intent
        // and replaces its extras.
        if (!shownIds.contains(downloadId)) {
            PendingIntent pendingIntent1, pendingIntent2;
            // The download id serves as request code, keeping one download's pending intents apart
            // from another's.
            pendingIntent1 = PendingIntent.getService(context, downloadId, intentBtn1, PendingIntent.FLAG_CANCEL_CURRENT|flag);
            pendingIntent2 = PendingIntent.getService(context, downloadId, intent2Action, PendingIntent.FLAG_CANCEL_CURRENT|flag);
            // The primary intent is bound to one view and the secondary to another, both view ids
            // looked up by name at runtime.
            int buttonId = ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(buttonId, pendingIntent1);
            int progressTxtId =  ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(progressTxtId, pendingIntent2);
            shownIds.add(downloadId);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            PendingIntent pendingIntent1, pendingIntent2;
            //判断Android6.0及以上版本
            int flag2 = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag2 = PendingIntent.FLAG_IMMUTABLE;
            }
            pendingIntent1 = PendingIntent.getService(context, downloadId, intentBtn1,PendingIntent.FLAG_UPDATE_CURRENT|flag2);
            pendingIntent2 = PendingIntent.getService(context, downloadId, intent2Action, PendingIntent.FLAG_UPDATE_CURRENT|flag2);
            int buttonId = ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(buttonId, pendingIntent1);
            int progressTxtId = ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(progressTxtId, pendingIntent2);
        }
        // Stored in the shared field that notifyOngoing reads next.
        this.contentViews = content;
        notifyOngoing(downloadId);
    }

    /**
     * Same flow as showContent, but the primary target opens an activity and a delete intent fires
     * when the user dismisses the notification.
     */
    public void showContentWithActivity(String title,String message,int status, Intent intentBtn1,Intent intent2Action,Intent intentDelete,int downloadId,int percent) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+ title+ StringLookup.lookup("", "")+ message+ StringLookup.lookup("", "")+ status);
        RemoteViews content = viewManager.buildViews(title,message,status,percent,downloadId);
        PendingIntent pendingIntentDelete = null;
        int flag = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        if (!shownIds.contains(downloadId)) {
            PendingIntent pendingIntent1, pendingIntent2;
            pendingIntent1 = PendingIntent.getActivity(context, downloadId, intentBtn1, PendingIntent.FLAG_CANCEL_CURRENT|flag);
            pendingIntent2 = PendingIntent.getService(context, downloadId, intent2Action, PendingIntent.FLAG_CANCEL_CURRENT|flag);
            // Both branches create the delete intent, so notifyWithDeleteIntent receives it on
            // every call from here.
            pendingIntentDelete = PendingIntent.getService(context, downloadId, intentDelete, PendingIntent.FLAG_CANCEL_CURRENT|flag);
            int buttonId = ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(buttonId, pendingIntent1);
            int progressTxtId =  ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(progressTxtId, pendingIntent2);
            shownIds.add(downloadId);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            PendingIntent pendingIntent1, pendingIntent2;
            int flag2 = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag2 = PendingIntent.FLAG_IMMUTABLE;
            }
            pendingIntent1 = PendingIntent.getActivity(context, downloadId, intentBtn1,PendingIntent.FLAG_UPDATE_CURRENT|flag2);
            pendingIntent2 = PendingIntent.getService(context, downloadId, intent2Action, PendingIntent.FLAG_UPDATE_CURRENT|flag2);
            pendingIntentDelete = PendingIntent.getService(context, downloadId, intentDelete, PendingIntent.FLAG_UPDATE_CURRENT|flag2);
            int buttonId = ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(buttonId, pendingIntent1);
            int progressTxtId = ResourceIds.getResourceId(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            content.setOnClickPendingIntent(progressTxtId, pendingIntent2);
        }
        this.contentViews = content;
        notifyWithDeleteIntent(downloadId,pendingIntentDelete);
    }

    private void notifyOngoing(int downloadId) {
        // The shared notification's contentView is overwritten, then posted under the download id,
        // so each id shows the views current at its own notify call.
        ongoingNotification.contentView = contentViews;
        notificationManager.notify(downloadId, ongoingNotification);
    }

    private void notifyWithDeleteIntent(final int requestId,final PendingIntent pendingIntentDelete) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+ requestId+ StringLookup.lookup("", "")+ pendingIntentDelete);
        // With a null intent the dismissible notification keeps whatever deleteIntent an earlier
        // call set.
        if (null != pendingIntentDelete) {
            dismissibleNotification.deleteIntent = pendingIntentDelete;
        }
        dismissibleNotification.contentView = contentViews;
        notificationManager.notify(requestId, dismissibleNotification);
    }
}
