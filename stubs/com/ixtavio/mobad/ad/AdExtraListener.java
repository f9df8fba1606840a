// Stand-in for the MobAd SDK's listener of an ad's extra information (called members only): the key/value pairs the
// server sent with the ad. Implementors name the callback onExtraInfo, onReport or reportExtras: each hands on to
// the next, round to the first, and every implementor writes one.
package com.ixtavio.mobad.ad;

import java.util.Map;

public interface AdExtraListener {
    default void onExtraInfo(Map<String, String> map) {
        onReport(map);
    }

    default void onReport(Map<String, String> map) {
        reportExtras(map);
    }

    default void reportExtras(Map map) {
        onExtraInfo(map);
    }
}
