// Stand-in for the MobAd SDK's ad session: what MobAdManager2.create hands back to the host.
package com.ixtavio.mobad;

import android.content.Context;

import java.util.List;
import java.util.concurrent.FutureTask;

import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.mobad.b.message.AdInfo4;

import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.track.AdDataManager;
import com.ixtavio.mobad.model.utils.RequestTracker;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

public interface AdSession {

    Context getContext();

    String getAppId();

    AdConfig2 getConfig();

    String getAppKey();

    /** The host app's version, as text. */
    String getAppVersion();

    String getAppChannel();

    /** When the session began. */
    SessionInfo getSessionInfo();

    class SessionInfo {
        private final long timestamp = System.currentTimeMillis();

        public Long getTimestamp() {
            return timestamp;
        }
    }

    /** The cache of loaded ads that were not shown. */
    default AdDataManager getAdDataManager() {
        return AdDataManager.getInstance(getContext());
    }

    /** The record of over-played materials (shared by all sessions). */
    default com.ixtavio.mobad.model.utils.PlayTracker getPlayTracker() {
        return com.ixtavio.mobad.model.utils.PlayTracker.SHARED;
    }

    /** The per-slot request limits (shared by all sessions). */
    default RequestTracker getRequestLimiter() {
        return RequestTracker.SHARED;
    }

    /** The report of a response's valid items; nothing is sent in this build. */
    default ItemReporter getItemReporter() {
        return new ItemReporter() {
            @Override
            public void reportValidItems(AdSession session, String slotId, AdData2 response, List<AdInfo4> items,
                    int adType, boolean preload) {
            }
        };
    }

    interface ItemReporter {
        void reportValidItems(AdSession session, String slotId, AdData2 response, List<AdInfo4> items, int adType,
                boolean preload);
    }

    /** The host's hooks for a flagged response and a ready-state one; a plain session has none. */
    default Handler getFlagHandler() {
        return NO_HANDLER;
    }

    default Handler getStateHandler() {
        return NO_HANDLER;
    }

    Handler NO_HANDLER = new Handler() {
        @Override
        public void handle() {
        }
    };

    interface Handler {
        void handle();
    }

    /** The bid floor per ad type; a plain session sets none. */
    default PriceConfig getPriceConfig() {
        return new PriceConfig();
    }

    class PriceConfig {
        private int splashPrice;
        private int rewardVideoPrice;
        private int interstitialPrice;
        private int nativePrice;
        private int bannerPrice;

        public int getSplashPrice() {
            return splashPrice;
        }

        public int getRewardVideoPrice() {
            return rewardVideoPrice;
        }

        public int getInterstitialPrice() {
            return interstitialPrice;
        }

        public int getNativePrice() {
            return nativePrice;
        }

        public int getBannerPrice() {
            return bannerPrice;
        }
    }

    /** The price of a slot's ad, fetched while the ad loads: here the session's bid floor for the ad type. */
    default PriceFetcher getPriceFetcher() {
        final PriceConfig config = getPriceConfig();
        return new PriceFetcher() {
            @Override
            public FutureTask<Integer> fetchPrice(Context context, String posId, final int adType) {
                FutureTask<Integer> task = new FutureTask<>(() -> getDefaultPrice(adType));
                task.run();
                return task;
            }

            @Override
            public int getDefaultPrice(int adType) {
                switch (adType) {
                    case 1:
                        return config.getSplashPrice();
                    case 2:
                        return config.getRewardVideoPrice();
                    case 3:
                    case 6:
                        return config.getInterstitialPrice();
                    case 4:
                        return config.getNativePrice();
                    case 5:
                        return config.getBannerPrice();
                    default:
                        return 0;
                }
            }
        };
    }

    interface PriceFetcher {
        FutureTask<Integer> fetchPrice(Context context, String posId, int adType);

        int getDefaultPrice(int adType);
    }

    /** The session the ad work runs in; a plain session is its own. */
    default AdSession getSession() {
        return this;
    }

    /** The host's hook for the ad requests; a plain session has none, so they go through the shared network facade. */
    default Requester getRequester() {
        return new Requester() {
            @Override
            public Response2 execute(Request2 request) {
                return null;
            }
        };
    }

    interface Requester {
        Response2 execute(Request2 request);
    }

    default IdInfo getIdInfo() {
        return new IdInfo();
    }

    /** The device ids that the session's reports carry, as the open-id manager and the host's privacy switches give them. */
    class IdInfo {
        public String getGaid() {
            return OpenIdManager.getInstance().getAaid();
        }

        public String getOaid() {
            return OpenIdManager.getInstance().getOaid();
        }

        public boolean isLimitTracking() {
            return !LocationProvider.getInstance().isAdvertisingAllowed();
        }

        public boolean isPersonalAdEnabled() {
            return LocationProvider.getInstance().isPersonalizedAllowed();
        }

        public OpenIdManager.DeviceIdHolder getImeiHolder() {
            return OpenIdManager.getInstance().getConfig();
        }
    }

    /** Where the session's ad events are reported: the SDK's report channel. */
    default com.ixtavio.mobad.core.report.Reporter getReportManager() {
        return com.ixtavio.mobad.cache.MobAdManager2.getReporter();
    }

    /** Where the session's playback checks are reported: the SDK's report channel. */
    default com.ixtavio.mobad.core.report.Reporter getMonitor() {
        return com.ixtavio.mobad.cache.MobAdManager2.getReporter();
    }

    /** The session of the app the ad runs for: a session is its own. */
    default AdSession getAppSession() {
        return this;
    }
}
