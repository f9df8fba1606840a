/*
 * Runs a foreground service that shows a persistent notification with a custom layout.
 * onStartCommand reads a RefreshOpportunity from the start Intent and builds the NotificationState
 * on the IO dispatcher through buildInfo. Back on the main scope, it builds the notification with
 * buildNotification and passes it to startForeground. The RemoteViews and the click PendingIntent
 * are created once per service instance and reused on every rebuild.
 */
package com.app.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.strings.StringLookup
import com.android.base.application.BaseApp
import com.android.base.helper.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainNotificationServices : Service() {

    companion object {
        val notificationId = 20000

        private val logTag = StringLookup.lookup("", "")
        /**
         * MainScope runs on the main thread, so startForeground and the RemoteViews updates happen
         * there after the IO step.
         */
        private val coroutineScope = MainScope()
    }

    /**
     * It is created on the first buildNotification call and then reused, so each rebuild only
     * overwrites its texts and click target.
     */
    private val remoteViews by lazy {
        RemoteViews(
            BaseApp.instance().packageName,
            2131558755,
        )
    }

    /**
     * FLAG_IMMUTABLE is only added from API 23; older versions get FLAG_UPDATE_CURRENT alone.
     */
    val pendingIntentFlag by lazy {
        if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * This is built when the service is constructed. With request code 10001 and
     * FLAG_UPDATE_CURRENT, a matching PendingIntent created later updates the extras of the
     * existing one.
     */
    private val contentIntent: PendingIntent = PendingIntent.getActivity(
        BaseApp.instance(),
        10001,
        OutsideEventIntents.createIntent(
            BaseApp.instance(),
            OutsideEvent.PermanentNotificationDefault,
        ),
        pendingIntentFlag,
    )

    /**
     * It mutates and returns the shared NotificationState.instance instead of a new object, so
     * every holder of that instance sees the latest title and content.
     */
    fun buildInfo(opportunity: RefreshOpportunity): NotificationState {

        return NotificationState.instance.apply {
            this.title = BaseApp.instance().getString(com.qq.e.R.string.app_name)
            this.content = StringLookup.lookup("", "")
        }
    }

    /**
     * The texts and click target are written into the shared RemoteViews before build() so the
     * built notification carries them. setAutoCancel(false) keeps the notification after a tap.
     */
    fun buildNotification(state: NotificationState): Notification {
        val notificationBuilder = NotificationCompat
            .Builder(BaseApp.instance(), NotificationChannels.getChannelId())
            .setSmallIcon(2131623962)
            .setCustomContentView(remoteViews)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)

        remoteViews.setTextViewText(
            com.kwad.sdk.R.id.title,
            state.title,
        )
        remoteViews.setTextViewText(
            com.qtmm.lq2.R.id.content,
            state.content,
        )

        remoteViews.setOnClickPendingIntent(
            com.obbezo.sdk.common.R.id.container,
            contentIntent,
        )

        return notificationBuilder.build()
    }

    override fun onBind(intent: Intent?): Binder? = null

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        Logger2.logAll(
            logTag,
            StringLookup.lookup("", "") +
                "$intent" +
                StringLookup.lookup("", "") +
                "$flags" +
                StringLookup.lookup("", "") +
                "$startId",
        )

        // A null Intent, a missing extra or an extra of another type all fall back to
        // RefreshOpportunity.Init.
        val opportunity = (intent
            ?.getSerializableExtra(StringLookup.lookup("", ""))
            as? RefreshOpportunity)
            ?: RefreshOpportunity.Init

        coroutineScope.launch {

            // An exception from buildInfo, buildNotification or startForeground is caught and
            // discarded. In that case no foreground notification is posted for this start.
            kotlin.runCatching {

                val info = withContext(Dispatchers.IO) {
                    buildInfo(opportunity)
                }
                startForeground(notificationId, buildNotification(info))
            }
        }

        Logger2.log(logTag, StringLookup.lookup("", "") + "$opportunity")

        // 服务被系统终止后不会自动重建
        return START_NOT_STICKY
    }
}
