// Stand-in for the ad download library's event labels of one ad download, built field by field.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String clickItemTag;
    private String refer;
    private boolean enableV3Event;
    private String clickLabel;
    private String clickStartLabel;
    private String clickPauseLabel;
    private String clickContinueLabel;
    private String clickInstallLabel;
    private String clickOpenLabel;
    private String storageDenyLabel;
    private boolean enableClickEvent;
    private boolean enableNoChargeClickEvent;
    private int downloadScene;

    @Override public String getClickButtonTag() { return clickButtonTag; }
    @Override public String getRefer() { return refer; }
    @Override public boolean isEnableV3Event() { return enableV3Event; }
    @Override public String getClickItemTag() { return clickItemTag; }
    @Override public String getClickLabel() { return clickLabel; }
    @Override public String getClickStartLabel() { return clickStartLabel; }
    @Override public String getClickPauseLabel() { return clickPauseLabel; }
    @Override public String getClickContinueLabel() { return clickContinueLabel; }
    @Override public String getClickInstallLabel() { return clickInstallLabel; }
    @Override public String getStorageDenyLabel() { return storageDenyLabel; }
    @Override public boolean isEnableClickEvent() { return enableClickEvent; }
    @Override public int getDownloadScene() { return downloadScene; }
    @Override public void setDownloadScene(int scene) { downloadScene = scene; }
    @Override public void setRefer(String v) { refer = v; }

    public static final class Builder {
        private final AdDownloadEventConfig c = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String v) { c.clickButtonTag = v; return this; }
        public Builder setClickItemTag(String v) { c.clickItemTag = v; return this; }
        public Builder setRefer(String v) { c.refer = v; return this; }
        public Builder setIsEnableV3Event(boolean v) { c.enableV3Event = v; return this; }
        public Builder setClickLabel(String v) { c.clickLabel = v; return this; }
        public Builder setClickStartLabel(String v) { c.clickStartLabel = v; return this; }
        public Builder setClickPauseLabel(String v) { c.clickPauseLabel = v; return this; }
        public Builder setClickContinueLabel(String v) { c.clickContinueLabel = v; return this; }
        public Builder setClickInstallLabel(String v) { c.clickInstallLabel = v; return this; }
        public Builder setClickOpenLabel(String v) { c.clickOpenLabel = v; return this; }
        public Builder setStorageDenyLabel(String v) { c.storageDenyLabel = v; return this; }
        public Builder setIsEnableClickEvent(boolean v) { c.enableClickEvent = v; return this; }
        public Builder setIsEnableNoChargeClickEvent(boolean v) { c.enableNoChargeClickEvent = v; return this; }
        public Builder setDownloadScene(int v) { c.downloadScene = v; return this; }

        public AdDownloadEventConfig build() {
            return c;
        }
    }
}
