// Stand-in for the Qy ad SDK's creative formats.
package com.norvabex.sspsdk.constant;

public enum AdFormat {
    BUTTON, CLICK, CLOSE, CREATIVE, DEFAULT, DETAIL, DOWNLOAD, DOWNLOAD_BAR, GRAPHIC, IGNORE, LOGO, NONE, REWARD_VIDEO, SHAKE, VIDEO;

    public String getCode() {
        return name().toLowerCase();
    }

    public String getName() {
        return name().toLowerCase();
    }

    /** The format's name as the report carries it. */
    public String getValue() {
        return name().toLowerCase();
    }
}
