// Stand-in for the Sigmob SDK's ad unit: its trackers by event key and its url macros.
package com.sigmob.sdk.base.models;

import com.sigmob.sdk.base.common.SigmobAdTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAdUnit {
    private final Map<String, List<SigmobAdTracker>> trackers = new HashMap<>();
    private final MacroCommon macroCommon = new MacroCommon();

    public void setAdTracker(String key, List<SigmobAdTracker> list) {
        trackers.put(key, list);
    }

    public List<SigmobAdTracker> getAdTracker(String key) {
        return trackers.get(key);
    }

    public MacroCommon getMacroCommon() {
        return macroCommon;
    }
}
