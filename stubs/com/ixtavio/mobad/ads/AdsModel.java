// Stand-in for the MobAd SDK's model of the separate ads service (reached over the process bridge). The service
// is not part of this build, so no core is bound and its version code is 0.
package com.ixtavio.mobad.ads;

public class AdsModel {
    private static final AdsModel INSTANCE = new AdsModel();

    private AdsModel() {
    }

    public static AdsModel getInstance() {
        return INSTANCE;
    }

    public int getCoreVerCode() {
        return 0;
    }
}
