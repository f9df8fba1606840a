// Stand-in for the tracker SDK's client registry: the preference name of a client, and the client of an app id.
package com.bytedance.bdtracker;

import android.text.TextUtils;

import velroza.AppLogClient;

public final class UxhSlYxRhr_2 {
    private UxhSlYxRhr_2() {
    }

    /** The given preference name, kept apart per app id. */
    public static String UxhSlYxRhr(AppLogClient client, String name) {
        return client == null || TextUtils.isEmpty(client.appId) ? name : name + "_" + client.appId;
    }

    /** The client started for the given app id, else the first client. */
    public static AppLogClient i6tOXpJ(String appId) {
        for (AppLogClient client : AppLogClient.instances) {
            if (TextUtils.equals(client.appId, appId)) {
                return client;
            }
        }
        return AppLogClient.instances.isEmpty() ? null : AppLogClient.instances.get(0);
    }
}
