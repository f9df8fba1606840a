// Stand-in for the MobAd SDK's obfuscated config holder that g signs with: l = the signing config (a: its key); no
// key is set in this build.
package com.ixtavio.mobad.service.d;

public final class a {
    private static final a INSTANCE = new a();

    private final a_2 config = new a_2();

    public static final class a_2 {
        public String a;
    }

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public a_2 l() {
        return config;
    }
}
