// Stand-in for the Qy ad SDK's interaction modes.
package com.norvabex.sspsdk.constant;

public enum InteractionType {
    ALTERNATE, DEFAULT, EXTENDED;
}
