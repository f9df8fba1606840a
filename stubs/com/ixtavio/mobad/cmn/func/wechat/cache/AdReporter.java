// Stand-in for the MobAd SDK's callback that reports the cached ad records of a slot.
package com.ixtavio.mobad.cmn.func.wechat.cache;

import android.content.Context;

import org.json.JSONObject;

public interface AdReporter {
    void onReport(Context context, String appId, String slotId, int reportCount, JSONObject counters);

    /** The name RecordStatsManager calls the callback by. */
    default void reportCachedEvent(Context context, String appId, String slotId, int reportCount, JSONObject counters) {
        onReport(context, appId, slotId, reportCount, counters);
    }
}
