// Stand-in for the Noah SDK's click info: what was clicked, through which channel, how and where it leads.
package com.elravo.sdk.constant;

public class AdClickInfo {
    private final int value;
    private final String channel;
    private int clickType;
    private String url;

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

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
