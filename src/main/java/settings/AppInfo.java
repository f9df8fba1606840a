package settings;

import velroza.UrlConfig;

/** Where the tracker sends its events: the addresses of the client's URL settings. */
public class AppInfo {
    private final UrlConfig urls;

    public AppInfo(UrlConfig urls) {
        this.urls = urls;
    }

    /** The addresses events go to. */
    public String[] getTags() {
        if (urls == null || urls.getEventUrl() == null) {
            return new String[0];
        }
        return new String[]{urls.getEventUrl()};
    }

    /** The address of realtime events; none when unset. */
    public String getSdkVersion() {
        return urls == null ? null : urls.getReportUrl();
    }

    /** The address the client fetches its configuration from. */
    public String getConfigUrl() {
        return urls == null ? null : urls.getConfigUrl();
    }

    /** The address the client syncs its settings with. */
    public String getSyncUrl() {
        return urls == null ? null : urls.getSyncUrl();
    }

    /** The address the device registers with, for its ids. */
    public String getStatusUrl() {
        return urls == null ? null : urls.getStatusUrl();
    }

    /** The address of the client's encrypted reports. */
    public String getLogUrl() {
        return urls == null ? null : urls.getLogUrl();
    }

    /** The address the client reports the app's activation to. */
    public String getReportUrl() {
        return urls == null ? null : urls.getReportUrl();
    }

    /** The address of profile updates. */
    public String getProfileUrl() {
        return urls == null ? null : urls.getProfileUrl();
    }
}
