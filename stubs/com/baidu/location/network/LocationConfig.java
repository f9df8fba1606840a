// Stand-in for the Baidu location SDK's configuration: the tag its log lines carry.
package com.baidu.location.network;

public final class LocationConfig {
    public static String logTag = "BaiduLocation";
}
