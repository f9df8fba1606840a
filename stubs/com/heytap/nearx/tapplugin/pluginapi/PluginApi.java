// Stand-in for the host's plug-in loader state: the ad SDK runs inside the app, not as a plug-in.
package com.heytap.nearx.tapplugin.pluginapi;

import android.content.Context;

public final class PluginApi {
    public static boolean sPluginMode = false;
    public static Context sPluginContext;
}
