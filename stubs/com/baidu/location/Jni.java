// Stand-in for the Baidu location SDK's native engine: its library is not shipped, so each call returns what a
// missing engine gives (null).
package com.baidu.location;

public class Jni {
    public static String encode(String s) { return null; }
    public static String encodeTp4(String s) { return null; }
    public static String en1(String s) { return null; }
    public static Long encode3(String s) { return null; }
    public static double[] coorEncrypt(double x, double y, String type) { return null; }
}
