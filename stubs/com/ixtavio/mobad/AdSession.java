// Stand-in for the MobAd SDK's ad session: what MobAdManager2.create hands back to the host.
package com.ixtavio.mobad;

import android.content.Context;

import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;

import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

public interface AdSession {

    Context getContext();

    String getAppId();

    AdConfig2 getConfig();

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
}
