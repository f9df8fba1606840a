// Stand-in for the MobAd SDK's record of materials whose video played past its stated length (called members only).
package com.ixtavio.mobad.model.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PlayTracker {

    public static final PlayTracker SHARED = new PlayTracker();

    private final Set<String> overPlayed = ConcurrentHashMap.newKeySet();

    public void markOverPlayed(String materialId) {
        if (materialId != null) {
            overPlayed.add(materialId);
        }
    }
}
