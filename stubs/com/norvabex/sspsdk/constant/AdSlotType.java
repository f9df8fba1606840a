// Stand-in for the Qy ad SDK's slot types.
package com.norvabex.sspsdk.constant;

public enum AdSlotType {
    FIXED, LIMITED, LINKED, STANDARD, TRACKED;

    public int getCode() {
        return ordinal();
    }
}
