// Stand-in for the Qy ad SDK's ad types and slot modes.
package com.norvabex.sspsdk.constant;

public enum AdConstants {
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
