// Stand-in for the ad SDK's plugin manager: keeps the listeners, has no plugin values.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTPluginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager2 {
    private static volatile PluginManager2 instance;
    private final List<TTPluginListener> listeners = new CopyOnWriteArrayList<>();

    private PluginManager2() {
    }

    public static PluginManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager2.class) {
                if (instance == null) {
                    instance = new PluginManager2();
                }
            }
        }
        return instance;
    }

    public void addListener(TTPluginListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static String getPluginValue(String key) {
        return null;
    }
}
