// Stand-in for the Baidu location SDK's navigation dispatcher under the engine's name: starts, stops and resumes
// NavMessageDispatcher.
package com.baidu.location.cache;

public class k {
    private static final k INSTANCE = new k();

    public static k a() { return INSTANCE; }

    public void b() { NavMessageDispatcher.getInstance().start(); }
    public void c() { NavMessageDispatcher.getInstance().shutdown(); }
    public void e() { NavMessageDispatcher.getInstance().resume(); }
}
