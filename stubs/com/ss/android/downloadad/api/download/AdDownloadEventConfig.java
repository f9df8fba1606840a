// Stand-in for the ad download library's event labels of one ad download, built field by field.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String refer;
    private boolean enableV3Event;

    @Override public String getClickButtonTag() { return clickButtonTag; }
    @Override public String getRefer() { return refer; }
    @Override public boolean isEnableV3Event() { return enableV3Event; }

    public static final class Builder {
        private final AdDownloadEventConfig c = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String v) { c.clickButtonTag = v; return this; }
        public Builder setRefer(String v) { c.refer = v; return this; }
        public Builder setIsEnableV3Event(boolean v) { c.enableV3Event = v; return this; }

        public AdDownloadEventConfig build() {
            return c;
        }
    }
}
