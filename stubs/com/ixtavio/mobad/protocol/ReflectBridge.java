// Stand-in for the MobAd SDK's protocol enum for an ad position's strategy.
package com.ixtavio.mobad.protocol;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum ReflectBridge implements EnumAdapter.Valued {
    DEFAULT(0),
    FIRST_ONLY(1),
    PRIORITY(2);

    public static final e<ReflectBridge> ADAPTER = new EnumAdapter<>(ReflectBridge.class);

    private final int value;

    ReflectBridge(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
