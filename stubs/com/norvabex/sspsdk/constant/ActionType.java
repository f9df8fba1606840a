// Stand-in for the Qy ad SDK's click action types.
package com.norvabex.sspsdk.constant;

public enum ActionType {
    CUSTOM, DEEPLINK, DEEP_LINK, DEFAULT, DIRECT, DOWNLOAD, FALLBACK, REDIRECT, REGISTRATION, WEB_PAGE;

    public int getValue() {
        return ordinal();
    }
}
