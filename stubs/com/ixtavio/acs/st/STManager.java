// Stand-in for the statistics SDK's manager: the statistics service is not part of this build, so events are kept
// in memory for each package that was initialised, and none is uploaded.
package com.ixtavio.acs.st;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STManager {
    public static final String BRAND_OF_O = "O";
    public static final String BRAND_OF_P = "P";
    public static final String BRAND_OF_R = "R";
    private static final STManager INSTANCE = new STManager();

    private final Map<String, InitParams> initialised = new HashMap<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private volatile boolean debugLog;

    public static STManager getInstance() {
        return INSTANCE;
    }

    public void enableDebugLog() {
        debugLog = true;
    }

    public int getSdkVerCode() {
        return 1;
    }

    public synchronized void init(Context context, String brand, String host, InitParams params) {
        if (params != null && params.pkgName != null) {
            initialised.put(params.pkgName, params);
        }
    }

    public synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        if (initialised.isEmpty()) {
            return;
        }
        Map<String, String> event = new HashMap<>(params);
        event.put("eventId", eventId);
        events.add(event);
    }
}
