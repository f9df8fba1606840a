// Stand-in for the Sigmob SDK's ad unit cache: the units a page shows, by their id.
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdUnitCache {
    private static final Map<String, BaseAdUnit> UNITS = new ConcurrentHashMap<>();

    private AdUnitCache() {
    }

    public static void put(BaseAdUnit adUnit) {
        UNITS.put(adUnit.getUuid(), adUnit);
    }

    /** The unit with the id, as a list (empty when it is not cached). */
    public static List<BaseAdUnit> getAdUnits(String uuid) {
        List<BaseAdUnit> units = new ArrayList<>();
        BaseAdUnit unit = uuid == null ? null : UNITS.get(uuid);
        if (unit != null) {
            units.add(unit);
        }
        return units;
    }
}
