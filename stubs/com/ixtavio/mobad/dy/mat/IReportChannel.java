// Stand-in for the dynamic-template engine's report channel (the host hands it in; the engine reports through it).
package com.ixtavio.mobad.dy.mat;

import android.content.Context;

import java.util.Map;

public interface IReportChannel {
    void init(Context context, String appId, String appKey, String channelKey);

    void report(Context context, Map<String, String> map);
}
