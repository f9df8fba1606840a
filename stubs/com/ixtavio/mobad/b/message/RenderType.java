// Stand-in for the MobAd SDK's enum of how an ad request asks the ad to be drawn.
package com.ixtavio.mobad.b.message;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum RenderType implements EnumAdapter.Valued {
    PRIMARY(1), SECONDARY(2);

    public static final e<RenderType> ADAPTER = new EnumAdapter<>(RenderType.class);
    private final int value;

    RenderType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
