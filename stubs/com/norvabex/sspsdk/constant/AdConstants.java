// Stand-in for the Qy ad SDK's ad types and slot modes (one enum: the slot mode that an ad reads is its slot's type).
package com.norvabex.sspsdk.constant;

public enum AdConstants {
    FIXED, LIMITED, LINKED, STANDARD, TRACKED,
    DEFAULT, FEED, FULL_SCREEN, INTERSTITIAL, MODE_MULTI, MODE_SINGLE, MULTI_SLOT, NATIVE, NATIVE_BATCH, NATIVE_LIST, PRELOAD_TYPE, PRIMARY_MODE, REWARD, REWARD_VIDEO, ROLL, SECONDARY_MODE, SPLASH, UNREPORTED;

    public String getCode() {
        return name().toLowerCase();
    }

    public int getTypeValue() {
        return ordinal();
    }

    public String getValue() {
        return name().toLowerCase();
    }
}
