// Stand-in for the Qy ad SDK's item modes.
package com.norvabex.sspsdk.constant;

public enum ItemMode {
    PAID;
}
