// Stand-in for the vivo ad SDK's native view registry: the click area and jump flag each view was tagged with.
package com.vivo.mobilead.nnative;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    private final Map<View, Integer> areas = new WeakHashMap<>();
    private final Map<View, Boolean> jumps = new WeakHashMap<>();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(View view, int area, boolean jump) {
        areas.put(view, area);
        jumps.put(view, jump);
    }

    /** The area the view was registered with, 0 when none. */
    public synchronized int getArea(View view) {
        Integer area = areas.get(view);
        return area == null ? 0 : area;
    }

    /** Whether a click on the view opens the ad's target, true unless registered otherwise. */
    public synchronized boolean handlerJump(View view) {
        Boolean jump = jumps.get(view);
        return jump == null || jump;
    }
}
