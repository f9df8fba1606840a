// Stand-in for the MobAd SDK's protocol enum for an ad position's format.
package com.ixtavio.mobad.protocol;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum ContentType implements EnumAdapter.Valued {
    DEFAULT(0),
    UNKNOWN(1),
    SPLASH(2),
    INTERSTITIAL(3),
    FEED(4),
    REWARD(5),
    NATIVE_BANNER(6),
    NATIVE_FEED(7),
    BANNER(8),
    DRAW(9),
    VIDEO(10),
    NATIVE_VIDEO(11),
    TEMPLATE(12);

    public static final e<ContentType> ADAPTER = new EnumAdapter<>(ContentType.class);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
