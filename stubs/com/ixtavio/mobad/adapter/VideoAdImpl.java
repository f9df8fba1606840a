// Stand-in for the MobAd SDK's native video ad (called members only): no ad server is reached; a load hands the
// listener one plain loaded ad.
package com.ixtavio.mobad.adapter;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.event.VideoAdData;
import com.ixtavio.mobad.ad.event.VideoAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacyConfig;
import com.ixtavio.mobad.base.BaseVideoAd;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;

import java.util.Collections;
import java.util.List;

public class VideoAdImpl extends BaseVideoAd {

    public VideoAdImpl(AdSession session, String posId, AdActionManager actionManager, VideoAdParams listener,
                       PrivacyConfig privacyConfig, AdHandler adHandler) {
        super(listener);
    }

    @Override
    protected boolean doLoad(String posId, int timeoutMills) {
        return doLoadWithData(posId);
    }

    @Override
    protected boolean doLoad(String posId, int timeoutMills, List<String> activeXList) {
        return doLoadWithData(posId);
    }

    @Override
    protected boolean doLoadWithData(String posId) {
        notifyAdsLoaded(Collections.<VideoAdData>singletonList(new VideoAdData() {
        }));
        return true;
    }
}
