// Stand-in for the Tanx ad SDK's manager (vendor SDK not served): makes the loaders. No network: a load hands the
// listener plain ads (one per ad asked for, a solid placeholder view each) that report their show when on screen,
// their clicks, and, for a splash, its close once its display time is over.
package com.alimm.tanx.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.BiddingInfo;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TanxCoreManager {
    static final long SPLASH_SHOW_MILLIS = 5000L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The stand-in carries no SDK version of its own (callers fall back to the configured one). */
    public String getSDKVersion() {
        return null;
    }

    public ITanxAdLoader createAdLoader(final Context context) {
        return new ITanxAdLoader() {
            @Override
            public void loadSplashAd(final TanxAdSlot slot, final OnAdLoadListener<ITanxSplashExpressAd> listener, long timeoutMillis) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        List<ITanxSplashExpressAd> ads = new ArrayList<>();
                        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                            ads.add(new PlainSplashAd(context, slot));
                        }
                        listener.onLoaded(ads);
                    }
                });
            }

            @Override
            public void biddingResult(List<ITanxAdBidding> ads, OnBiddingListener<ITanxAdBidding> listener) {
                reportBids(ads, listener);
            }
        };
    }

    public ITanxRequestLoader createRequestLoader(final Context context) {
        return new ITanxRequestLoader() {
            @Override
            public void request(final TanxAdSlot slot, final ITanxRequestListener<ITanxFeedAd> listener) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        List<ITanxFeedAd> ads = new ArrayList<>();
                        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                            ads.add(new PlainFeedAd(slot));
                        }
                        listener.onSuccess(ads);
                    }
                });
            }

            @Override
            public void biddingResult(List<ITanxAdBidding> ads, ITanxAdLoader.OnBiddingListener<ITanxAdBidding> listener) {
                reportBids(ads, listener);
            }
        };
    }

    /** The bid results are taken as given: the listener hears back on them. */
    private static void reportBids(final List<ITanxAdBidding> ads, final ITanxAdLoader.OnBiddingListener<ITanxAdBidding> listener) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(ads);
                }
            });
        }
    }

    private static View placeholder(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    private abstract static class PlainAd {
        final TanxAdSlot slot;
        final BidInfo bidInfo;
        final BiddingInfo biddingInfo = new BiddingInfo(0);

        PlainAd(TanxAdSlot slot) {
            this.slot = slot;
            this.bidInfo = new BidInfo(UUID.randomUUID().toString(), 0,
                    new CreativeItem("", "", null, slot.getWidth(), slot.getHeight()));
        }

        public BidInfo getBidInfo() {
            return bidInfo;
        }

        public TanxAdSlot getAdSlot() {
            return slot;
        }

        public BiddingInfo getBiddingInfo() {
            return biddingInfo;
        }
    }

    private static final class PlainFeedAd extends PlainAd implements ITanxFeedAd {
        private boolean shown;

        PlainFeedAd(TanxAdSlot slot) {
            super(slot);
        }

        @Override
        public int getAdType() {
            return slot.getAdType();
        }

        @Override
        public void bindFeedAdView(final TanxAdView adView, List<View> clickViews, View closeView,
                                   final ITanxFeedInteractionListener listener) {
            if (adView.getChildCount() == 0) {
                adView.addView(placeholder(adView.getContext()), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(adView, PlainFeedAd.this);
                }
            };
            adView.setOnClickListener(click);
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(click);
                }
            }
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClose();
                    }
                });
            }
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        listener.onAdShow(PlainFeedAd.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public ITanxVideoView getITanxVideoView(final Context context) {
            return new ITanxVideoView() {
                private ITanxFeedVideoAdListener listener;

                @Override
                public View getVideoAdView(ITanxFeedVideoAdListener l) {
                    listener = l;
                    return placeholder(context);
                }

                @Override
                public void play() {
                    if (listener != null) {
                        listener.onVideoAdStartPlay(PlainFeedAd.this);
                    }
                }

                @Override
                public void pause() {
                    if (listener != null) {
                        listener.onVideoAdPaused(PlainFeedAd.this);
                    }
                }

                @Override
                public void replay() {
                    play();
                }
            };
        }
    }

    private static final class PlainSplashAd extends PlainAd implements ITanxSplashExpressAd {
        private final Context context;
        private OnSplashAdListener listener;
        private View adView;

        PlainSplashAd(Context context, TanxAdSlot slot) {
            super(slot);
            this.context = context;
        }

        @Override
        public void setOnSplashAdListener(OnSplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public View getAdView() {
            if (adView == null) {
                adView = placeholder(context);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    private boolean shown;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (shown) {
                            return;
                        }
                        shown = true;
                        if (listener != null) {
                            listener.onAdShow();
                        }
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }
                        }, SPLASH_SHOW_MILLIS);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            return adView;
        }
    }
}
