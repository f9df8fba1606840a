// Stand-in for the MobAd SDK's event statistics (called members only): an ad's event goes to the session's reporter
// with the ad, slot, trace and report data and the extras.
package com.ixtavio.mobad.cmn.func.stat;

import com.ixtavio.mobad.AdSession;

import java.util.HashMap;
import java.util.Map;

public final class StatReporter {
    private StatReporter() {
    }

    public static void report(AdSession session, String adId, String posId, String event, String traceId,
            String reportData, Map extras) {
        if (session == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            for (Object key : extras.keySet()) {
                params.put(String.valueOf(key), String.valueOf(extras.get(key)));
            }
        }
        params.put("adId", adId);
        params.put("posId", posId);
        params.put("event", event);
        params.put("traceId", traceId);
        params.put("reportData", reportData);
        session.getReportManager().report(params);
    }
}
