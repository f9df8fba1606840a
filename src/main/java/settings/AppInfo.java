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

    /** The address of profile updates. */
    public String getProfileUrl() {
        return urls == null ? null : urls.getProfileUrl();
    }
}
