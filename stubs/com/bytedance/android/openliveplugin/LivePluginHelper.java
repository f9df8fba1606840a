// Stand-in for the live plugin's helper: an executor, and no room service since no plugin is installed.
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LivePluginHelper {
    public static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private LivePluginHelper() {
    }

    public static IOuterLiveRoomService getLiveRoomService() {
        return null;
    }
}
