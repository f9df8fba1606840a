/*
 * Builds and posts a custom-layout notification for one download id, and rebuilds it each time the
 * download changes. updateNotificationItem refreshes the cached download fields, and
 * updateNotification rebuilds the whole Notification through buildNotification and posts it with
 * the inherited notify. buildNotification collapses the raw status into an install state from 1 to
 * 4. It then picks icons and click and delete PendingIntents that target DownloadHandlerService,
 * and fills the RemoteViews from createRemoteViews with progress, size text, status text and a
 * button label. Per-id DownloadSetting flags choose between layout variants, and the view ids come
 * from SettingReader, so they must match the layout that readRetryLimit names.
 */
package com.ss.android.socialbase.appdownloader.notification;

import app.strings.StringLookup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.AppInfoHelper;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.SettingReader;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

public class DownloadProgressNotification extends AbsNotificationItem {
    private final Context appContext;
    private final Resources resources;
    private String savePath;
    private String fileName;
    private String extraData;

    /**
     * Keeps the application context rather than the caller's context, so a long-lived item does
     * not hold on to an Activity, and takes the resources from that same context.
     */
    public DownloadProgressNotification(Context context, int id, String title, String path, String name, String extra) {
        super(id, title);
        savePath = path;
        fileName = name;
        extraData = extra;
        appContext = context.getApplicationContext();
        resources = appContext.getResources();
    }

    /**
     * Calls super first so the base item's fields are current, then refreshes the local copies
     * from the same DownloadInfo; extraData is later read by parseSilentFlag to decide whether the
     * button is shown.
     */
    @Override
    public void updateNotificationItem(DownloadInfo downloadInfo) {
        super.updateNotificationItem(downloadInfo);
        savePath = downloadInfo.getSavePath();
        fileName = downloadInfo.getName();
        extraData = downloadInfo.getExtra();
    }

    @Override
    public void updateNotification(BaseException baseException, boolean indeterminate) {
        // The whole Notification is rebuilt on each call; any exception from building or posting
        // is printed and swallowed, so the field and the shown notification keep their previous
        // value when the build throws.
        if (appContext == null) return;
        try {
            notification = buildNotification(baseException, indeterminate);
            notify(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when every condition holds: the exception code is one of the two listed codes, the
     * download info is non-null, its mime type is contained in the looked-up string, and the
     * per-id setting equals 1 (default 0); buildNotification uses it to pick the Wi-Fi related
     * failure text.
     */
    private boolean isWifiRequiredError(
            BaseException baseException,
            DownloadSetting downloadSetting,
            DownloadInfo downloadInfo
    ) {
        if (baseException != null && (baseException.getErrorCode() == 1013 || baseException.getErrorCode() == 1049)
                && downloadInfo != null && StringLookup.lookup("",
                "")
                .contains(
                        downloadInfo
                                .getMimeType()
                ) &&
                downloadSetting
                        .optInt(StringLookup.lookup("", ""), 0) == 1
        ) {
            return true;
        }
        return false;
    }

    /**
     * A per-id setting equal to 1 overrides the state and returns readBufferC. Otherwise states 1
     * and 4 share readBufferA, state 2 uses readBufferB and state 3 uses readBufferC. Any other
     * state returns 0, which callers treat as "no icon"; for example, state 2 with the setting at
     * 0 yields readBufferB.
     */
    private int getIconResId(int status, int downloadId) {
        if (DownloadSetting.obtain(downloadId).optInt(StringLookup.lookup("", "")) == 1) {
            return SettingReader.readBufferC();
        }
        if (status == 1 || status == 4) {
            return SettingReader.readBufferA();
        }
        if (status != 2) {
            return status == 3 ? SettingReader.readBufferC() : 0;
        }
        return SettingReader.readBufferB();
    }

    /**
     * The request code is the download id and the action differs per button, so each download and
     * action pair has its own PendingIntent. The handler service receives the id, the install
     * state and a boolean flag as extras, and FLAG_UPDATE_CURRENT refreshes those extras on every
     * rebuild.
     */
    private PendingIntent createPendingIntent(String action, int status, int downloadId) {
        Intent intent = new Intent(appContext, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(StringLookup.lookup("", ""), downloadId);
        intent.putExtra(StringLookup.lookup("", ""), status);
        intent.putExtra(StringLookup.lookup("", ""), true);
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        return PendingIntent.getService(appContext, downloadId, intent, 201326592);
    }

    private Notification buildNotification(BaseException baseException, boolean indeterminate) {
        boolean noCustomSmallIcon;
        String title2 = "";
        String string;
        String string2;
        // status is the raw download status from the base item; status2 is the collapsed install
        // state that every branch below switches on, and 0 means nothing is shown, so null is
        // returned.
        int status = getStatus();
        int status2 = AppInstaller.mapStatusToInstallState(status);
        if (status2 == 0) {
            return null;
        }
        NotificationCompat.Builder onGoingBuilder = createBuilder();
        // Uses the first-show time rather than the current time, so the timestamp stays fixed
        // across the many progress updates.
        onGoingBuilder.setWhen(getFirstShowTime());
        int id = getId();
        DownloadSetting obtain = DownloadSetting.obtain(id);
        // Grouping is applied only on API 24 and later and only when the per-id flag is 1;
        // setGroupSummary(false) marks this notification as a child in the group.
        if (Build.VERSION.SDK_INT >= 24) {
            if (obtain.optInt(StringLookup.lookup("", ""), 0) == 1) {
                onGoingBuilder.setGroup(StringLookup.lookup("", ""));
                onGoingBuilder.setGroupSummary(false);
            }
        }
        // A non-zero global small icon takes priority; only when it is 0 does the state icon
        // become the small icon, and if both are 0 no small icon is set here.
        int readCacheLimit = SettingReader.readCacheLimit();
        if (readCacheLimit != 0) {
            onGoingBuilder.setSmallIcon(readCacheLimit);
            noCustomSmallIcon = false;
        } else {
            noCustomSmallIcon = true;
        }
        onGoingBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        int iconResId2 = getIconResId(status2, id);
        if (noCustomSmallIcon) {
            if (iconResId2 != 0) {
                onGoingBuilder.setSmallIcon(iconResId2);
            }
        }
        // States 1 and 4 share one content action and state 2 has its own, and neither
        // auto-cancels. State 3 auto-cancels and picks its action from the raw status (-1 and -4
        // versus the rest). Raw -3 with the per-id setting at 0 (default 1) keeps the notification
        // from auto-cancelling.
        if (status2 != 1 && status2 != 4) {
            if (status2 == 2) {
                onGoingBuilder.setContentIntent(createPendingIntent(StringLookup.lookup("", ""), status2, id));
                onGoingBuilder.setAutoCancel(false);
            } else if (status2 == 3) {
                onGoingBuilder.setAutoCancel(true);
                String action;
                if (status == -1 || status == -4) {
                    action = StringLookup.lookup("", "");
                } else {
                    action = StringLookup.lookup("", "");
                    if (status == -3 && obtain.optInt(StringLookup.lookup("", ""), 1) == 0) {
                        onGoingBuilder.setAutoCancel(false);
                    }
                }
                onGoingBuilder.setContentIntent(createPendingIntent(action, status2, id));
                onGoingBuilder.setDeleteIntent(createPendingIntent(StringLookup.lookup("", ""), status2, id));
            }
        } else {
            onGoingBuilder.setContentIntent(createPendingIntent(StringLookup.lookup("", ""), status2, id));
            onGoingBuilder.setAutoCancel(false);
        }
        long curBytes = getCurBytes();
        long totalBytes = getTotalBytes();
        // Percent done, computed in long before the cast so that curBytes * 100 cannot overflow
        // int. For example, 30 of 120 bytes gives 3000 / 120 = 25. A non-positive total leaves 0
        // and avoids dividing by zero.
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) ((curBytes * 100) / totalBytes);
        }
        String title = getTitle();
        // An empty title falls back to a string resource resolved by name through AppInfoHelper.
        if (TextUtils.isEmpty(title)) {
            title = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
        }
        RemoteViews createRemoteViews = createRemoteViews();
        // readNetworkModeF is the action button view. It gets the click intent unless the per-id
        // flag is 1, and when the flag is 1 or more its look is set through setInt and its text
        // color becomes -1, which is opaque white as an ARGB int.
        int readNetworkModeF = SettingReader.readNetworkModeF();
        if (DownloadSetting.obtain(id).optInt(StringLookup.lookup("", "")) != 1) {
            createRemoteViews.setOnClickPendingIntent(readNetworkModeF, createPendingIntent(StringLookup.lookup("", ""), status2, id));
        }
        if (DownloadSetting.obtain(id).optInt(StringLookup.lookup("", "")) >= 1) {
            int readCacheSize = SettingReader.readCacheSize();
            createRemoteViews.setInt(readNetworkModeF, StringLookup.lookup("", ""), readCacheSize);
            createRemoteViews.setTextColor(readNetworkModeF, -1);
        }
        createRemoteViews.setTextViewText(SettingReader.readNetworkModeH(), title);
        // The progress view id depends on the per-id flag (see getStatusViewId); its max of 100
        // matches the percent computed above.
        int statusViewId = getStatusViewId(id);
        createRemoteViews.setViewVisibility(statusViewId, View.VISIBLE);
        createRemoteViews.setProgressBar(statusViewId, 100, progress, indeterminate);
        int readNetworkModeG = SettingReader.readNetworkModeG();
        // The icon view shows the state icon. When the per-id flag is 1 or more, a cached bitmap
        // for this id replaces it with 0 passed to setInt, and without a bitmap readCacheSize is
        // passed instead.
        if (iconResId2 != 0) {
            createRemoteViews.setImageViewResource(readNetworkModeG, iconResId2);
        }
        if (DownloadSetting.obtain(id).optInt(StringLookup.lookup("", "")) >= 1) {
            Bitmap bitmap = NotificationBitmapCache.getInstance().getBitmap(id);
            if (bitmap != null) {
                createRemoteViews.setInt(readNetworkModeG, StringLookup.lookup("", ""), 0);
                createRemoteViews.setImageViewBitmap(readNetworkModeG, bitmap);
            } else {
                createRemoteViews.setInt(readNetworkModeG, StringLookup.lookup("", ""), SettingReader.readCacheSize());
            }
        }
        // States 1 and 4 show "current separator total" sizes and a status string. State 1 with
        // raw status 11 gets one string, other state 1 cases another, and state 4 a third. The
        // button is hidden when the extra carries the silent flag or the per-id setting is 2 or
        // more.
        if (status2 == 1 || status2 == 4) {
            title2 = AppInstaller.formatSize(curBytes) + StringLookup.lookup("", "") + AppInstaller.formatSize(totalBytes);
            string = resources.getString(status2 == 1 ? getStatus() == 11 ? AppInfoHelper.getStringId(StringLookup.lookup("", "")) : AppInfoHelper.getStringId(StringLookup.lookup("", "")) : AppInfoHelper.getStringId(StringLookup.lookup("", "")));
            string2 = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
            createRemoteViews.setViewVisibility(getStatusViewId(id), View.VISIBLE);
            createRemoteViews.setViewVisibility(SettingReader.readNetworkModeD(), View.GONE);
            createRemoteViews.setViewVisibility(SettingReader.readNetworkModeE(), View.VISIBLE);
            int readNetworkModeF2 = SettingReader.readNetworkModeF();
            if (AppInstaller.parseSilentFlag(extraData)) {
                createRemoteViews.setViewVisibility(readNetworkModeF2, View.GONE);
            } else {
                createRemoteViews.setViewVisibility(readNetworkModeF2, View.VISIBLE);
            }
            if (obtain.optInt(StringLookup.lookup("", "")) >= 2) {
                createRemoteViews.setViewVisibility(readNetworkModeF2, View.GONE);
            }
        } else if (status2 == 2) {
            title2 = AppInstaller.formatSize(curBytes) + StringLookup.lookup("", "") + AppInstaller.formatSize(totalBytes);
            string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
            string2 = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
            if (obtain.optInt(StringLookup.lookup("", "")) == 1) {
                if (progress >= obtain.optInt(StringLookup.lookup("", ""), 70)) {
                    createRemoteViews.setViewVisibility(getStatusViewId(id), View.VISIBLE);
                    createRemoteViews.setViewVisibility(SettingReader.readNetworkModeE(), View.VISIBLE);
                    createRemoteViews.setViewVisibility(SettingReader.readNetworkModeD(), View.GONE);
                } else {
                    createRemoteViews.setViewVisibility(getStatusViewId(id), View.GONE);
                    createRemoteViews.setViewVisibility(SettingReader.readNetworkModeE(), View.GONE);
                    createRemoteViews.setViewVisibility(SettingReader.readNetworkModeD(), View.VISIBLE);
                    createRemoteViews.setViewVisibility(SettingReader.readNetworkModeJ(), View.GONE);
                    string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                }
            } else {
                createRemoteViews.setViewVisibility(SettingReader.readNetworkModeE(), View.VISIBLE);
                createRemoteViews.setViewVisibility(getStatusViewId(id), obtain.optInt(StringLookup.lookup("", "")) >= 2 ? View.VISIBLE : View.GONE);
                createRemoteViews.setViewVisibility(SettingReader.readNetworkModeD(), View.GONE);
            }
            // Without the silent flag the button is shown; the setting at 2 or more also rewrites
            // the size text using formatSizeFlag with false.
            int readNetworkModeF3 = SettingReader.readNetworkModeF();
            if (AppInstaller.parseSilentFlag(extraData)) {
                createRemoteViews.setViewVisibility(readNetworkModeF3, View.GONE);
            } else {
                createRemoteViews.setViewVisibility(readNetworkModeF3, View.VISIBLE);
                if (obtain.optInt(StringLookup.lookup("", "")) >= 2) {
                    title2 = AppInstaller.formatSizeFlag(curBytes, false) + StringLookup.lookup("", "") + AppInstaller.formatSizeFlag(totalBytes, false);
                }
            }
        } else if (status2 == 3) {
            // State 3 fetches the stored DownloadInfo for this id; it may be null, and each later
            // use either checks for null or passes it to helpers.
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadInfo(id);
            String formatSize;
            // Raw -1 or -4 is the failure path. Error code 1006 gets its own text, the Wi-Fi check
            // chooses between two texts by isOnlyWifi, and all else gets a generic text, with the
            // button hidden. With the setting at 2 or more and raw -1, network errors and
            // low-space errors get refined texts.
            if (getStatus() == -1 || getStatus() == -4) {
                if (obtain.optInt(StringLookup.lookup("", "")) >= 2 && getStatus() == -1 && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                    title2 = AppInstaller.formatSize(curBytes) + StringLookup.lookup("", "") + AppInstaller.formatSize(totalBytes);
                }
                createRemoteViews.setViewVisibility(SettingReader.readNetworkModeJ(), View.GONE);
                if (baseException != null && baseException.getErrorCode() == 1006) {
                    string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                } else if (isWifiRequiredError(baseException, obtain, downloadInfo)) {
                    string = resources.getString((downloadInfo == null || !downloadInfo.isOnlyWifi()) ? AppInfoHelper
                            .getStringId(StringLookup.lookup("", "")) : AppInfoHelper
                            .getStringId(StringLookup.lookup("", "")));
                } else {
                    string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                }
                string2 = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                createRemoteViews.setViewVisibility(SettingReader.readNetworkModeF(), View.GONE);
                if (obtain.optInt(StringLookup.lookup("", "")) >= 2 && getStatus() == -1) {
                    if (DownloadUtils.isNetworkError(baseException)) {
                        if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                            string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                            string2 = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                        } else {
                            string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")));
                        }
                    } else if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                        // The low-space message is formatted with the bytes still missing,
                        // totalBytes - curBytes; for example, 40 of 100 leaves 60 formatted by
                        // formatSizeShort.
                        string = resources.getString(AppInfoHelper.getStringId(StringLookup.lookup("", "")), AppInstaller.formatSizeShort(totalBytes - curBytes));
                    }
                }
                // formatSize carries this branch's size text into the shared visibility logic
                // after the branches.
                formatSize = title2;
            } else {
                // Raw -3 shows the total size and picks a status text and an optional button
                // label. Any other raw status in state 3 clears all three strings.
                if (getStatus() == -3) {
                    formatSize = AppInstaller.formatSize(totalBytes);
                    int textResId;
                    int buttonResId = 0;
                    // A missing or non-matching mime type gives one text, replaced by another when
                    // a click callback is registered for this id. A matching mime type picks a
                    // text and button pair depending on isUpToDateChecked.
                    if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getMimeType()) || !downloadInfo.getMimeType()
                            .equals(StringLookup.lookup("", ""))) {
                        textResId = AppInfoHelper.getStringId(StringLookup.lookup("", ""));
                        if (DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id) != null) {
                            textResId = AppInfoHelper.getStringId(StringLookup.lookup("", ""));
                        }
                    } else if (AppInstaller.isUpToDateChecked(appContext, downloadInfo, false)) {
                        textResId = AppInfoHelper.getStringId(StringLookup.lookup("", ""));
                        buttonResId = AppInfoHelper.getStringId(StringLookup.lookup("", ""));
                    } else {
                        textResId = AppInfoHelper.getStringId(StringLookup.lookup("", ""));
                        buttonResId = AppInfoHelper.getStringId(StringLookup.lookup("", ""));
                    }
                    string = resources.getString(textResId);
                    onGoingBuilder.setContentText(string);
                    // buttonResId stays 0 on the non-matching path, so the label is empty and the
                    // tail step hides the button.
                    title2 = buttonResId != 0 ? resources.getString(buttonResId) : "";
                    if (obtain.optInt(StringLookup.lookup("", "")) == 1) {
                        createRemoteViews.setTextViewText(SettingReader.readNetworkModeF(), title2);
                        createRemoteViews.setViewVisibility(SettingReader.readNetworkModeJ(), View.GONE);
                    } else {
                        createRemoteViews.setViewVisibility(SettingReader.readNetworkModeF(), View.GONE);
                    }
                    string2 = title2;
                } else {
                    string = "";
                    string2 = "";
                    formatSize = "";
                }
            }
            // The default state 3 layout hides progress, shows D and hides E. The override for
            // setting 2 or more with raw -1 and a network or low-space error keeps progress
            // visible. It shows the button with plain size text only when isWaitWifiAndInNet is
            // true.
            createRemoteViews.setViewVisibility(getStatusViewId(id), View.GONE);
            createRemoteViews.setViewVisibility(SettingReader.readNetworkModeD(), View.VISIBLE);
            createRemoteViews.setViewVisibility(SettingReader.readNetworkModeE(), View.GONE);
            if (obtain.optInt(StringLookup.lookup("", "")) >= 2 && getStatus() == -1
                    && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                createRemoteViews.setViewVisibility(getStatusViewId(id), View.VISIBLE);
                createRemoteViews.setViewVisibility(SettingReader.readNetworkModeD(), View.GONE);
                createRemoteViews.setViewVisibility(SettingReader.readNetworkModeE(), View.VISIBLE);
                readNetworkModeF = SettingReader.readNetworkModeF();
                if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                    createRemoteViews.setViewVisibility(readNetworkModeF, View.VISIBLE);
                    title2 = AppInstaller.formatSizeFlag(curBytes, false) + StringLookup.lookup("", "") + AppInstaller
                            .formatSizeFlag(totalBytes, false);
                } else {
                    createRemoteViews.setViewVisibility(readNetworkModeF, View.GONE);
                    title2 = formatSize;
                }
            } else {
                title2 = formatSize;
            }
        } else {
            string2 = "";
            string = "";
        }
        createRemoteViews.setTextViewText(SettingReader.readNetworkModeI(), title2);
        createRemoteViews.setTextViewText(SettingReader.readNetworkModeK(), string);
        createRemoteViews.setTextViewText(SettingReader.readNetworkModeJ(), title2);
        createRemoteViews.setTextViewText(SettingReader.readNetworkModeL(), string);
        // The button id is re-read here; an empty button label hides the button, overriding any
        // earlier VISIBLE setting from the branches.
        readNetworkModeF = SettingReader.readNetworkModeF();
        if (TextUtils.isEmpty(string2)) {
            createRemoteViews.setViewVisibility(readNetworkModeF, View.GONE);
        } else {
            createRemoteViews.setTextViewText(readNetworkModeF, string2);
        }
        // contentView is assigned after build, so the custom RemoteViews replaces whatever content
        // view the builder produced.
        Notification build = onGoingBuilder.build();
        build.contentView = createRemoteViews;
        return build;
    }

    /**
     * Below API 26 the channel-less constructor is used. Otherwise the runtime channel id is used,
     * falling back to AppInstaller's id when empty, and a configured builder factory takes
     * precedence. NoSuchMethodError falls back to the one-argument constructor when the
     * channel-aware method is missing at runtime.
     */
    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder;
        String channelId = DownloadRuntime.getInstance().getChannelId();
        if (Build.VERSION.SDK_INT < 26) {
            builder = new NotificationCompat.Builder(appContext);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = AppInstaller.getNotificationChannelId(appContext);
            }
            try {
                if (DownloadRuntime.getInstance().getNotificationBuilderFactory() != null) {
                    builder = DownloadRuntime.getInstance().getNotificationBuilderFactory().createBuilder(appContext, channelId);
                } else {
                    builder = new NotificationCompat.Builder(appContext, channelId);
                }
            } catch (NoSuchMethodError noSuchMethodError) {
                builder = new NotificationCompat.Builder(appContext);
            }
        }
        return builder;
    }

    /**
     * The layout id comes from readRetryLimit. On API 21 and later with a dark theme active, view
     * A gets a color through setInt, and any Throwable there is ignored, so the default layout
     * look remains.
     */
    private RemoteViews createRemoteViews() {
        int readRetryLimit = SettingReader.readRetryLimit();
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), readRetryLimit);
        if (Build.VERSION.SDK_INT > 20) {
            try {
                if (AppInstaller.isDarkThemeActive(appContext)) {
                    remoteViews.setInt(SettingReader.readNetworkModeA(), StringLookup.lookup("", ""), appContext
                            .getResources()
                            .getColor(SettingReader.readRetryDelay()));
                }
            } catch (Throwable th) {

            }

        }
        return remoteViews;
    }

    /**
     * A per-id setting of 1 or more selects view C, otherwise B. Every progress visibility call
     * goes through this method, so the bar that is filled and the bar that is shown or hidden stay
     * the same view.
     */
    private int getStatusViewId(int downloadId) {
        return DownloadSetting.obtain(downloadId)
                .optInt(StringLookup.lookup("", "")) >= 1 ? SettingReader.readNetworkModeC() : SettingReader.readNetworkModeB();
    }
}
