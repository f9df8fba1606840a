// Stand-in for the ad download library's control settings of one ad download, built field by field.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    private boolean enableBackDialog;
    private int linkMode;
    private int downloadMode;
    private boolean enableShowComplianceDialog = true;
    private boolean enableAH = true;
    private boolean enableAM = true;
    private boolean enableNewActivity = true;
    private boolean enableMultipleDownload;
    private boolean shouldUseNewWebView;

    @Override public boolean isEnableBackDialog() { return enableBackDialog; }
    @Override public int getLinkMode() { return linkMode; }
    @Override public int getDownloadMode() { return downloadMode; }
    @Override public boolean enableShowComplianceDialog() { return enableShowComplianceDialog; }
    @Override public boolean isAutoDownloadOnCardShow() { return false; }
    @Override public boolean enableNewActivity() { return enableNewActivity; }
    @Override public void setLinkMode(int v) { linkMode = v; }
    @Override public void setDownloadMode(int v) { downloadMode = v; }
    @Override public void setEnableNewActivity(boolean v) { enableNewActivity = v; }

    /** Whether the market may start the download by itself: the builder offers no such switch, so never. */
    public boolean enableOppoAutoDownload() { return false; }

    /** The host's market interceptor: none. */
    public MarketInterceptor getDownloadMarketInterceptor() { return null; }

    public interface MarketInterceptor {
        java.util.Map interceptObmMarket(java.util.Map extraInfo);
    }
    @Override public boolean enableAH() { return enableAH; }
    @Override public boolean enableAM() { return enableAM; }

    public static final class Builder {
        private final AdDownloadController c = new AdDownloadController();

        public Builder setIsEnableBackDialog(boolean v) { c.enableBackDialog = v; return this; }
        public Builder setLinkMode(int v) { c.linkMode = v; return this; }
        public Builder setDownloadMode(int v) { c.downloadMode = v; return this; }
        public Builder setEnableShowComplianceDialog(boolean v) { c.enableShowComplianceDialog = v; return this; }
        public Builder setEnableAH(boolean v) { c.enableAH = v; return this; }
        public Builder setEnableAM(boolean v) { c.enableAM = v; return this; }
        public Builder setIsEnableMultipleDownload(boolean v) { c.enableMultipleDownload = v; return this; }
        public Builder setShouldUseNewWebView(boolean v) { c.shouldUseNewWebView = v; return this; }

        public AdDownloadController build() {
            return c;
        }
    }
}
