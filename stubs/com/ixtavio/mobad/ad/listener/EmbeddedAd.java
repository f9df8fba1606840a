// Stand-in for the MobAd SDK's embedded (in-layout) ad interface (called members only).
package com.ixtavio.mobad.ad.listener;

import com.ixtavio.mobad.ad.AdInstance;

public interface EmbeddedAd extends AdInstance {

    void showAd(boolean hidden);

    void stop();
}
