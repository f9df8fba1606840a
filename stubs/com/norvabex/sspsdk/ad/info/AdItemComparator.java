// Stand-in for the Qy ad SDK's order of a slot's ads: higher priority first.
package com.norvabex.sspsdk.ad.info;

import java.util.Comparator;

class AdItemComparator implements Comparator<AdInfo2> {
    private final AdSlot3 slot;

    AdItemComparator(AdSlot3 slot) {
        this.slot = slot;
    }

    @Override
    public int compare(AdInfo2 a, AdInfo2 b) {
        return Integer.compare(b.getPriority(), a.getPriority());
    }
}
