// Stand-in for the Qy ad SDK's public native ad: its content, its view and the listeners an app registers.
package com.norvabex.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface IQyNativeAd {
    interface IQyVideoAdListener {
        void onVideoLoad(IQyNativeAd ad);

        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onVideoAdComplete(IQyNativeAd ad);

        void onProgressUpdate(IQyNativeAd ad, long duration, long position);

        void onVideoError(IQyNativeAd ad, int code, int extra);
    }

    interface IQyNativeAdInteractionListener {
        void onAdShow(IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    void render();

    void destroy();

    Map<String, String> getAdExtra();

    View getAdView();

    IQyAppComplianceInfo getAppComplianceInfo();

    String getButtonText();

    int getClickThroughType();

    QyImage getCoverImage();

    long getDuration();

    QyImage getIcon();

    String getName();

    int getTemplateType();

    String getTitle();

    void registerViewForInteraction(ViewGroup adContainer, List<View> clickViews, List<View> creativeViews,
                                    View closeView, IQyNativeAdInteractionListener callback);

    void registerViewForInteraction(ViewGroup adContainer, List<View> clickViews, List<View> creativeViews,
                                    List<View> logoViews, View closeView, IQyNativeAdInteractionListener callback);

    void setAppVideoAdListener(IQyVideoAdListener videoListener);

    void setDownloadListener(IQyAppDownloadListener downloadListener);

    void setActivityForDownloadApp(Activity context);
}
