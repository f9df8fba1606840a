// Stand-in for the Qy ad SDK's landing-page data that the click router hands to the detail page.
package com.norvabex.sspsdk.component.webview;

import java.io.Serializable;
import java.util.Map;

public class QyWebViewDataBean implements Serializable {
    private String url;
    private boolean adPage;
    private boolean showJumpDialog;
    private String clickThroughUrl;
    private boolean downloadEnabled;
    private String title;
    private String adId;
    private String jsonInfo;
    private String appName;
    private String packageName;
    private Map<String, String> extraParams;

    public String getUrl() { return url; }
    public String getTitle() { return title; }

    public void setUrl(String url) { this.url = url; }
    public void setAdPage(boolean adPage) { this.adPage = adPage; }
    public void setShowJumpDialog(boolean showJumpDialog) { this.showJumpDialog = showJumpDialog; }
    public void setClickThroughUrl(String clickThroughUrl) { this.clickThroughUrl = clickThroughUrl; }
    public void setDownloadEnabled(boolean downloadEnabled) { this.downloadEnabled = downloadEnabled; }
    public void setTitle(String title) { this.title = title; }
    public void setAdId(String adId) { this.adId = adId; }
    public void setJsonInfo(String jsonInfo) { this.jsonInfo = jsonInfo; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setExtraParams(Map<String, String> extraParams) { this.extraParams = extraParams; }
}
