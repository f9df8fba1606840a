// Stand-in for the Qy ad SDK's click record: where and how an ad was clicked, built by the ad views.
package com.norvabex.sspsdk.roll;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.constant.ClickType;

public class ClickInfo {
    private String clickArea;
    private float downX = -1;
    private float downY = -1;
    private float upX = -1;
    private float upY = -1;
    private int clickType;
    private int clickSource;
    private AdFormat format = AdFormat.DEFAULT;
    private View view;
    private String viewInfo;
    private String viewBounds;
    private int downloadStatus;
    private String downloadDetail;
    private String clickUrl;
    private int actionButton;
    private AdInfo2 clickData;

    public String getClickArea() { return clickArea; }
    public float getDownX() { return downX; }
    public float getDownY() { return downY; }
    public float getUpX() { return upX; }
    public float getUpY() { return upY; }
    public int getClickType() { return clickType; }
    public int getClickSource() { return clickSource; }
    public AdFormat getFormat() { return format; }
    public String getClickUrl() { return clickUrl; }
    public int getActionButton() { return actionButton; }
    public AdInfo2 getClickData() { return clickData; }

    /** The activity that shows the clicked view. */
    public Activity getHost() {
        Context context = view != null ? view.getContext() : null;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
    public void setDownloadDetail(String downloadDetail) { this.downloadDetail = downloadDetail; }

    public static class AdEventBuilder {
        private final ClickInfo info = new ClickInfo();

        public AdEventBuilder setView(View view) {
            info.view = view;
            return this;
        }

        public AdEventBuilder setClickType(ClickType type) {
            info.clickType = type.ordinal();
            return this;
        }

        public AdEventBuilder setViewInfo(String viewInfo) {
            info.viewInfo = viewInfo;
            return this;
        }

        public AdEventBuilder setViewBounds(String viewBounds) {
            info.viewBounds = viewBounds;
            return this;
        }

        public AdEventBuilder setTouchPoint(float x, float y) {
            info.downX = info.upX = x;
            info.downY = info.upY = y;
            return this;
        }

        public AdEventBuilder setClickArea(String area) {
            info.clickArea = area;
            return this;
        }

        /** The part of the ad that was clicked. */
        public AdEventBuilder setClickArea(AdFormat format) {
            return setAdFormat(format);
        }

        public AdEventBuilder setAdFormat(AdFormat format) {
            info.format = format;
            return this;
        }

        public ClickInfo build() {
            return info;
        }
    }
}
