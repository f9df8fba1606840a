// Stand-in for the SDK class that HttpRequestHelper uses (called members only).
package com.ixtavio.cmn.func.http.request.config.channel;

public class ChannelConfig {
    public static int PRIMARY;
    public static int SECONDARY;
    public static int DEFAULT;
}
