// Stand-in for the Qy ad SDK's prepared jump: whether it can run, its target app, token and links.
package com.norvabex.sspsdk.download;

public class HandleResult {
    public boolean success;
    public String target;
    public String token;
    public String url;
    public String trackingUrl;
}
