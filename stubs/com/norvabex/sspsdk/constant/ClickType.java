// Stand-in for the Qy ad SDK's click types.
package com.norvabex.sspsdk.constant;

public enum ClickType {
    CREATIVE, SKIP;
}
