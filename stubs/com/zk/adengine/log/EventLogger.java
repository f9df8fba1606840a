// Stand-in for the ad engine's event logger: writes each ad event to logcat.
package com.zk.adengine.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void log(Context context, String event, String folder, String slotId, String adId, String userId,
                    int adType, long duration, String param1, String param2, String param3, Map params) {
        Log.d("EventLogger", event + " folder=" + folder + " slot=" + slotId + " ad=" + adId + " type=" + adType
                + " duration=" + duration + " " + param1 + " " + param2 + " " + param3);
    }
}
