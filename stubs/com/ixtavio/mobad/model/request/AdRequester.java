// Stand-in for the MobAd SDK's ad requester contract (NetworkAdRequester implements it): asks the ad server for the
// ads of a request.
package com.ixtavio.mobad.model.request;

import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.track.ElapsedTimer;

public interface AdRequester {
    AdData2 requestAd(String url, AdMeta request, ElapsedTimer timer);
}
