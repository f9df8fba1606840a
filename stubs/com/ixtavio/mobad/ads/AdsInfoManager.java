// Stand-in for the MobAd SDK's ads service info: the service's version is supported once a core is bound
// (see AdsModel; none is in this build).
package com.ixtavio.mobad.ads;

public class AdsInfoManager {
    private static final AdsInfoManager INSTANCE = new AdsInfoManager();

    private AdsInfoManager() {
    }

    public static AdsInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportAdsVer() {
        return AdsModel.getInstance().getCoreVerCode() > 0;
    }
}
