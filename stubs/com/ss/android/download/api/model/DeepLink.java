// Stand-in for the download API's deep link of an ad: the app link, the web page and a back link.
package com.ss.android.download.api.model;

public class DeepLink {
    private final String openUrl;
    private final String webUrl;
    private final String backUrl;

    public DeepLink(String openUrl, String webUrl, String backUrl) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.backUrl = backUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    private long id;
    private String packageName;

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
