// Stand-in for the Qy ad SDK's tracking url fields (each a bit in a mask).
package com.norvabex.sspsdk.report;

public enum AdField {
    CLICK, INTERACTION, MARKED, PRIMARY, RESERVED_VALUE, RESPONSE, REWARD_DATA, SECONDARY, STAT_INTERACTIVE, STAT_PRIMARY, STAT_SECONDARY, STAT_TERTIARY, TOKEN;

    public String getName() {
        return name().toLowerCase();
    }

    public String getKey() {
        return name().toLowerCase();
    }

    public int getMask() {
        return 1 << ordinal();
    }
}
