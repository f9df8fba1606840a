// Stand-in for the huichuan ADN's splash ad (vendor SDK not served): one loaded ad of a slot, its image or video
// (the ad content's image, the embedded video and its cover), the decoded image and its load times.
package com.elravo.adn.huichuan.view.splash;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdEmbedInfo;
import com.elravo.adn.huichuan.data.AdInfo2;

public class SplashAd {
    final AdSlotConfig slot;
    final AdInfo2 ad;
    private Bitmap image;
    long requestTime;
    long loadStartTime;
    long loadEndTime;

    public SplashAd(AdSlotConfig slot, AdInfo2 ad) {
        this.slot = slot;
        this.ad = ad;
    }

    public void setRequestTime(long time) {
        requestTime = time;
    }

    public void setLoadStartTime(long time) {
        loadStartTime = time;
    }

    /** The callers' other name of the load start. */
    public void setLoadTime(long time) {
        setLoadStartTime(time);
    }

    public void setLoadEndTime(long time) {
        loadEndTime = time;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageUrl() {
        AdContent c = ad == null ? null : ad.adContent;
        return c == null ? null : c.img1;
    }

    /** A video ad shows its image as the cover until the video plays. */
    public String getVideoCoverUrl() {
        return getImageUrl();
    }

    public String getVideoUrl() {
        AdContent c = ad == null ? null : ad.adContent;
        AdEmbedInfo info = c == null ? null : c.getAliyunVideoInfo();
        return info == null ? null : info.videoUrl;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(getVideoUrl());
    }

    public boolean isTopViewAd() {
        return ad != null && ad.isTopView();
    }

    public String getTopViewUrl() {
        return ad == null || ad.adContent == null ? null : ad.adContent.videoUrl;
    }
}
