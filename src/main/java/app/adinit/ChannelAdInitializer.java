/*
 * Sets up the channel analytics SDK for the given marker id and the user's active channel.
 * Auto-tracking, play, auto-start and launch events are turned on, while device-id collection and
 * SDK logging stay off. ClickIdManager is handed the Analytics instance before Analytics.init
 * receives the config. Then an async event is sent carrying the request manager's region, extra
 * info and the marker id. Exceptions are caught and logged.
 */
package app.adinit;

import static app.strings.StringLookup.lookup;

import app.adsdk.AdSdkConfig;
import app.adsdk.Analytics;

import android.app.Application;

import ads.clickid2.ClickIdManager;
import ads.request.AdRequestManager;
import ads.request.ConfigKeys;
import ads.sdkinit.AdSdkManager;
import analytics.event2.EventTracker;
import app.Logger2;

/**
 * 渠道统计SDK初始化
 */
public class ChannelAdInitializer {

    public static void init(Application application, String markerId) {
        try {
            AdSdkConfig config = new AdSdkConfig(markerId, AdSdkManager.getInstance().getUserProperty().getActiveChannel());
            config.setReportMode(0);
            config.setDeviceIdEnabled(false);
            config.setLogEnabled(false);
            // A static switch rather than a config field. It is set here so it is already on when
            // Analytics.init runs below.
            Analytics.setEnabled(true);
            config.setAutoTrackEnabled(true);
            config.setPlayEventEnabled(true);
            config.setAutoStartEnabled(true);
            config.setLaunchTrackEnabled(true);

            ClickIdManager.getInstance().init(application, Analytics.getInstance());
            Analytics.init(application, config);

            // Sent only after both inits succeed, since an exception above skips it.
            EventTracker.create(lookup("", "")).putString(lookup("", ""), AdRequestManager.getInstance().region)
                    .putString(lookup("", ""), AdRequestManager.getInstance().extraInfo)
                    .putString(lookup("", ""), markerId).sendAsync();

            Logger2.debug(lookup("", "") + markerId);
        }catch (Exception e){
            Logger2.debugJson(lookup("", ""),e);
        }
    }
}
