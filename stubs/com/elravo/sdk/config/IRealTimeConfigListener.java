// Stand-in for the Noah SDK's listener of a real-time config request.
package com.elravo.sdk.config;

import org.json.JSONObject;

public interface IRealTimeConfigListener {
    void onSuccess(JSONObject data, long requestDuration, long parseDuration);

    void onFail(int errorCode, String msg, long requestDuration, long parseDuration);
}
