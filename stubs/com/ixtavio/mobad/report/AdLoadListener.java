// Stand-in for the MobAd SDK's listener of an ad page's reports (the event's values).
package com.ixtavio.mobad.report;

import java.util.Map;

public interface AdLoadListener {
    void onReport(Map<String, Object> params);
}
