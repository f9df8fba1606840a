// Stand-in for the Qy ad SDK's public slot request: the code id and the layout, video and download wishes that
// an app asks a load with. Nothing in the app builds one; every wish stays at its default.
package com.norvabex.sspsdk;

public class QyAdSlot {
    private String codeId;
    private String subtitle;
    private String slotId;
    private String slotKey;
    private String slotExtra;
    private String mediaExtra;
    private String albumId;
    private String videoId;
    private long channelId;
    private int adCount = 1;
    private int timeOut;
    private int adType;
    private int adDuration;
    private int layoutCount;
    private int layoutStyle;
    private int layoutValue;
    private int videoAdOrientation;
    private int volumeType;
    private int splashLogo;
    private int splashLogoDark;
    private boolean mute = true;
    private boolean autoDownloadInLandingPage;
    private boolean supportDeepLink = true;
    private boolean supportPreRequest;
    private boolean supportsCreative;
    private QyVideoPlayOption qyVideoPlayOption = QyVideoPlayOption.ALWAYS;

    public String getCodeId() { return codeId; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getSlotId() { return slotId; }
    public String getSlotKey() { return slotKey != null ? slotKey : codeId; }
    public String getSlotExtra() { return slotExtra; }
    public String getMediaExtra() { return mediaExtra; }
    public String getAlbumId() { return albumId; }
    public String getVideoId() { return videoId; }
    public long getChannelId() { return channelId; }
    public int getAdCount() { return adCount; }
    public int getTimeOut() { return timeOut; }
    public int getAdType() { return adType; }
    public int getAdDuration() { return adDuration; }
    public int getLayoutCount() { return layoutCount; }
    public int getLayoutStyle() { return layoutStyle; }
    public int getLayoutValue() { return layoutValue; }
    public int getVideoAdOrientation() { return videoAdOrientation; }
    public int getVolumeType() { return volumeType; }
    public int getSplashLogo() { return splashLogo; }
    public int getSplashLogoDark() { return splashLogoDark; }
    public boolean isMute() { return mute; }
    public boolean isAutoDownloadInLandingPage() { return autoDownloadInLandingPage; }
    public boolean isSupportDeepLink() { return supportDeepLink; }
    public boolean isSupportPreRequest() { return supportPreRequest; }
    public boolean supportsCreative() { return supportsCreative; }
    public QyVideoPlayOption getQyVideoPlayOption() { return qyVideoPlayOption; }

    /** Layout wishes below one count as none. */
    public void resolveLayout() {
        if (layoutCount < 1) {
            layoutCount = layoutStyle = layoutValue = 0;
        }
    }

    /** At least one ad is asked for. */
    public void resolveParams() {
        if (adCount < 1) {
            adCount = 1;
        }
    }
}
