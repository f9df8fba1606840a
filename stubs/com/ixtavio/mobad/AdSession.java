// Stand-in for the MobAd SDK's ad session: what MobAdManager2.create hands back to the host.
package com.ixtavio.mobad;

import android.content.Context;

import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

public interface AdSession {

    Context getContext();

    String getAppId();

    AdConfig2 getConfig();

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
}
