// Stand-in for the MobAd SDK's protocol enum for a display mode.
package com.ixtavio.mobad.protocol;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum FeatureFlags implements EnumAdapter.Valued {
    DEFAULT(0);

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
