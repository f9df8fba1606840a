// Stand-in for the Huawei ads consent SDK's API call statistics reporter.
package com.huawei.hms.ads.consent;

import org.json.JSONObject;

public interface ApiReporter {
    void report(int result, int errorCode, JSONObject params);

    void reportWithSync(int result, int errorCode, JSONObject params, boolean forceSync);

    void reportCacheAndSync(int result, int errorCode, JSONObject params, boolean forceSync);
}
