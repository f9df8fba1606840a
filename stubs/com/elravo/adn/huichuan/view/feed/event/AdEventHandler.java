// Stand-in for the huichuan ADN's feed ad event handler (vendor SDK not served): once the ad's container is on
// screen it reports the show (the ad's view urls, then the host's listener), and each click on the registered views
// reports the click (the ad's click urls, then the listener) and, where jumps are on, opens the ad's landing page.
package com.elravo.adn.huichuan.view.feed.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.feedback.FeedbackReporter;
import com.elravo.adn.huichuan.feedback.builder.FeedbackBuilder;
import com.elravo.adn.huichuan.utils.BrowserLauncher;
import com.elravo.adn.huichuan.view.feed.FeedAdApi;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.sdk.constant.AdClickInfo;
import com.elravo.sdk.download.HCDownloadAdListener;

import java.util.HashMap;
import java.util.List;

public class AdEventHandler {
    private final FeedAdApi feedAd;
    private final AdSlotConfig slot;
    private final AdInfo2 ad;
    private HCDownloadAdListener downloadAdListener;
    private IDownloadConfirmListener downloadConfirmListener;
    private FeedAdApi.AdInteractionListener listener;
    private boolean shown;

    public AdEventHandler(FeedAdApi feedAd, AdSlotConfig slot, AdInfo2 ad) {
        this.feedAd = feedAd;
        this.slot = slot;
        this.ad = ad;
    }

    public void setDownloadAdListener(HCDownloadAdListener listener) {
        this.downloadAdListener = listener;
    }

    public void setCustomDownLoadListener(IDownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void registerClickViews(final Context context, final ViewGroup container, List<View> clickViews,
                                   List<View> creativeViews, List<View> closeViews, final String from,
                                   FeedAdApi.AdInteractionListener listener, final boolean enableEventJump,
                                   boolean enableEncryption, int jumpTime) {
        this.listener = listener;
        bindClicks(context, clickViews, false, from, enableEventJump);
        bindClicks(context, creativeViews, true, from, enableEventJump);
        if (closeViews != null) {
            for (View v : closeViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        container.setVisibility(View.GONE);
                    }
                });
            }
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                if (container.isShown()) {
                    reportShow();
                    if (AdEventHandler.this.listener != null) {
                        AdEventHandler.this.listener.onAdViewVisibleChange(feedAd, container);
                    }
                }
            }
        });
    }

    private void bindClicks(final Context context, List<View> views, final boolean creative, final String from,
                            final boolean enableEventJump) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdClickInfo info = buildClickInfo(context, view, creative, from, null);
                    FeedbackReporter.reportEvent(new FeedbackBuilder().setAd(ad).setFeedbackType(2).build());
                    if (listener != null) {
                        if (creative) {
                            listener.onAdCreativeClick(view, info.getUrl(), feedAd, info);
                        } else {
                            listener.onAdClicked(view, info.getUrl(), feedAd, info);
                        }
                    }
                    if (enableEventJump && !TextUtils.isEmpty(info.getUrl())) {
                        BrowserLauncher.openBrowserWithParams(context, ad, slot, 0, info.getUrl(),
                                ad.getTitle() == null ? "" : ad.getTitle(), from, new HashMap<String, String>());
                    }
                }
            });
        }
    }

    /** The click's info: its kind (0 the ad, 1 its creative), where it came from and the ad's landing url. */
    public AdClickInfo buildClickInfo(Context context, View view, boolean creative, String from, String extra) {
        AdClickInfo info = new AdClickInfo(creative ? 1 : 0, from);
        info.setUrl(ad.getTargetUrl());
        return info;
    }

    /** The host reports the show itself. */
    public void customImpression() {
        reportShow();
    }

    private void reportShow() {
        if (shown) {
            return;
        }
        shown = true;
        FeedbackReporter.reportEvent(new FeedbackBuilder().setAd(ad).setFeedbackType(1).build());
        if (listener != null) {
            listener.onAdShow(feedAd);
        }
    }
}
