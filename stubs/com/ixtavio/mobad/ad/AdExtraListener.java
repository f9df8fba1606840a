// Stand-in for the MobAd SDK's listener of an ad's extra information (called members only): the key/value pairs the
// server sent with the ad.
package com.ixtavio.mobad.ad;

import java.util.Map;

public interface AdExtraListener {
    void onExtraInfo(Map<String, String> map);
}
