package app.adsdk;

import java.util.Map;

/** Start-up settings of the channel analytics SDK: app id, channel, report mode and feature switches. */
public class AdSdkConfig {
    private final String appId;
    private final String channel;
    private int reportMode;
    private boolean deviceIdEnabled;
    private boolean logEnabled;
    private boolean autoTrackEnabled;
    private boolean playEventEnabled;
    private boolean autoStartEnabled;
    private boolean launchTrackEnabled;
    private Map<String, String> customHeaders;

    public AdSdkConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getReportMode() {
        return reportMode;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public boolean isDeviceIdEnabled() {
        return deviceIdEnabled;
    }

    public void setDeviceIdEnabled(boolean deviceIdEnabled) {
        this.deviceIdEnabled = deviceIdEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public boolean isPlayEventEnabled() {
        return playEventEnabled;
    }

    public void setPlayEventEnabled(boolean playEventEnabled) {
        this.playEventEnabled = playEventEnabled;
    }

    public boolean isAutoStartEnabled() {
        return autoStartEnabled;
    }

    public void setAutoStartEnabled(boolean autoStartEnabled) {
        this.autoStartEnabled = autoStartEnabled;
    }

    public boolean isLaunchTrackEnabled() {
        return launchTrackEnabled;
    }

    public void setLaunchTrackEnabled(boolean launchTrackEnabled) {
        this.launchTrackEnabled = launchTrackEnabled;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }
}
