// Stand-in for the Noah SDK's render plugin interface (no plugin is built in, so PluginServiceLoader finds none).
package com.elravo.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IDynamicRenderService {
    void init(Context context, ISdkBridge bridge);

    INativeAdImageLayout createAdImageLayout(SdkRenderRequestInfo info);

    JSONObject findMatchTemplate(JSONArray templates, int pageType);
}
