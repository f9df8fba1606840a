// Stand-in for the Baidu location SDK's Wi-Fi request settings: most networks a request names, and whether the
// extra scan digest is collected (off: no setting turns it on without the engine's config).
package com.baidu.location.b;

public class a {
    private static final a INSTANCE = new a();
    public int b_3 = 16;
    public int d = 0;

    public static a a() { return INSTANCE; }
}
