// Stand-in for the Baidu location SDK's reply decoder: it rests on the native engine, which is missing (null).
package com.baidu.location.b;

public class m {
    private static final m INSTANCE = new m();

    public static m a() { return INSTANCE; }

    public String b(String encoded) { return null; }
}
