// Stand-in for the tracker SDK's start-up checks: which app ids are already started, and the default channel.
package com.bytedance.bdtracker;

import android.text.TextUtils;

import velroza.AppLogClient;

public final class ConfigStore {
    private ConfigStore() {
    }

    /** True when another started client already has this app id. */
    public static boolean isDebug(String appId) {
        for (AppLogClient client : AppLogClient.instances) {
            if (client.initState == 1 && TextUtils.equals(client.appId, appId)) {
                return true;
            }
        }
        return false;
    }

    /** The channel used when the app gives none. */
    public static String defaultChannel(AppLogClient client, String channel) {
        return channel;
    }
}
