// Stand-in for the huichuan ADN's feed ad contract (vendor SDK not served): what a feed ad offers its host (FeedAdImpl
// writes it), the video events it reports and the show and click events of its views.
package com.elravo.adn.huichuan.view.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.sdk.constant.AdClickInfo;
import com.elravo.sdk.download.HCDownloadAdListener;

import java.util.List;
import java.util.Map;

public interface FeedAdApi {
    interface FeedVideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int what, int extra);
    }

    interface AdInteractionListener {
        void onAdClicked(View view, String reason, FeedAdApi api, AdClickInfo adClickInfo);

        void onAdCreativeClick(View view, String reason, FeedAdApi api, AdClickInfo adClickInfo);

        void onAdShow(FeedAdApi api);

        void onAdViewVisibleChange(FeedAdApi api, View visibleView);
    }

    int getMaterialType();

    String getStyle();

    View getVideoView();

    String getTitle();

    String getDescription();

    String getSource();

    String getExtraInfo();

    String getLinkUrl();

    String getLandingUrl();

    long getPlayDuration();

    FeedImage getFirstImage();

    List<FeedImage> getFeedImages(boolean avoidCheck);

    void setVideoAdListener(FeedVideoListener videoAdListener);

    void setDownloadAdListener(HCDownloadAdListener downloadAdListener);

    void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeView,
                      List<View> closeViews, AdInteractionListener listener, boolean enableEventJump,
                      boolean enableEncryption, int jumpTime);

    void customImpression();

    int getVideoExtraA();

    int getVideoExtraB();

    int getVideoExtraC();

    Map<String, Object> getExtraParams();

    String getAction();

    String getAdId();

    int getPosition();

    AdInfo2 getHCAd();

    double getBidPrice();
}
