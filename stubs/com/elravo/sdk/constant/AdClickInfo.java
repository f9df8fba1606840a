// Stand-in for the Noah SDK's click info: what was clicked and through which channel.
package com.elravo.sdk.constant;

public class AdClickInfo {
    private final int value;
    private final String channel;

    public AdClickInfo(int value, String channel) {
        this.value = value;
        this.channel = channel;
    }

    public int getValue() {
        return value;
    }

    public String getChannel() {
        return channel;
    }
}
