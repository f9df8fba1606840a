// Stand-in for the Baidu location SDK's configuration: the tag its log lines carry and its upload size limit.
package com.baidu.location.network;

public final class LocationConfig {
    public static String logTag = "BaiduLocation";
    public static String TAG = logTag;
    /** Most bytes of cached records sent in one upload. */
    public static int maxUploadLength = 64 * 1024;
}
