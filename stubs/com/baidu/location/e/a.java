// Stand-in for the Baidu location SDK's request settings: the log tag and the connect and read timeouts (ms).
package com.baidu.location.e;

public final class a {
    public static String a = "BaiduLocation";
    public static int b = 12000;
    public static int c = 12000;
    public static int g = 0;
}
