// Stand-in for the downloader's listener of its inner events (an event name and its JSON).
package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface InnerEventListener {
    void onEvent(int downloadId, String name, JSONObject json);

    void onUnityEvent(int downloadId, String tag, JSONObject json);
}
