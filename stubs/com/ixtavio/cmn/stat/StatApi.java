// Stand-in for the SDK class that StatImpl uses (called members only).
package com.ixtavio.cmn.stat;

import java.util.Map;
import android.content.Context;
public interface StatApi {
    int getSdkVersionCode();
    void init3(Context ctx, String appId, String region, String host, boolean debug);
    void reportEvent(Context ctx, String eventId, Map<String, String> params);
}
