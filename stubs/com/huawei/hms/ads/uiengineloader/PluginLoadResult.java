// Stand-in for the Huawei ads dynamic loader's resolved plugin: picks the request for a name, then loads the plugin's entry object.
package com.huawei.hms.ads.uiengineloader;

import android.content.Context;

public interface PluginLoadResult {
    LoadRequest load(Context context, String name);

    Object load(Context context, LoadRequest request) throws com.huawei.hms.ads.dynamicloader.Bootstrap;
}
