// Stand-in for the MobAd SDK's protocol enum for a display mode (its callers' mode 1 is ACTIVE, 0 INACTIVE, -1 DEFAULT).
package com.ixtavio.mobad.protocol;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum FeatureFlags implements EnumAdapter.Valued {
    DEFAULT(0),
    ACTIVE(1),
    INACTIVE(2);

    public static final e<FeatureFlags> ADAPTER = new EnumAdapter<>(FeatureFlags.class);

    private final int value;

    FeatureFlags(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
