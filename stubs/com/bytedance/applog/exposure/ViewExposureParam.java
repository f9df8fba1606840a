// Stand-in for the event log SDK's exposure check input: the exposure event's parameters.
package com.bytedance.applog.exposure;

import org.json.JSONObject;

public class ViewExposureParam {
    public final JSONObject params;

    public ViewExposureParam(JSONObject params) {
        this.params = params;
    }
}
