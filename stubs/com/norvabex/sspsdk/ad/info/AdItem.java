// Stand-in for the Qy ad SDK's offline ad file entry.
package com.norvabex.sspsdk.ad.info;

public class AdItem {
    public String url;
    public String type;
    public String category;
    public long startTime;
    public long endTime;
    public long timestamp;
    public long expireTime;
}
