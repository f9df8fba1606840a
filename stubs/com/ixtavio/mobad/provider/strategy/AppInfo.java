// Stand-in for the MobAd SDK's stored app config: the encoded config detail and when it was fetched.
package com.ixtavio.mobad.provider.strategy;

public class AppInfo {
    public final long updateTime;
    public final byte[] data;

    public AppInfo(long updateTime, byte[] data) {
        this.updateTime = updateTime;
        this.data = data;
    }
}
