package velroza;

/** Where the client reports to: one address per kind of request. */
public class UrlConfig {
    private final String mainUrl;
    private final String[] extraUrls;

    public UrlConfig(String mainUrl, String[] extraUrls) {
        this.mainUrl = mainUrl;
        this.extraUrls = extraUrls;
    }

    public String getMainUrl() { return mainUrl; }
    public String[] getExtraUrls() { return extraUrls; }
    public String getBackupUrl() { return null; }
    public String getConfigUrl() { return mainUrl; }
    public String getEventUrl() { return mainUrl; }
    public String getProfileUrl() { return mainUrl; }
    public String getLogUrl() { return mainUrl; }
    public String getReportUrl() { return mainUrl; }
    public String getStatusUrl() { return mainUrl; }
    public String getSyncUrl() { return mainUrl; }
}
