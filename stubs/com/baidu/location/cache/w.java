// Stand-in for the Baidu location SDK's offline record files under the engine's name: LocationCache3.
package com.baidu.location.cache;

public class w {
    public static void d() { LocationCache3.flushAll(); }
}
