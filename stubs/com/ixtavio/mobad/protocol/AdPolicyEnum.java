// Stand-in for the MobAd SDK's protocol enum for an ad position's close policy.
package com.ixtavio.mobad.protocol;

import com.heytap.nearx.a.a.EnumAdapter;
import com.heytap.nearx.a.a.e;

public enum AdPolicyEnum implements EnumAdapter.Valued {
    DEFAULT(0),
    FALLBACK(1),
    ENABLED(2);

    public static final e<AdPolicyEnum> ADAPTER = new EnumAdapter<>(AdPolicyEnum.class);

    private final int value;

    AdPolicyEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
