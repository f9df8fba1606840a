// Stand-in for the MobAd SDK's obfuscated SDK state that g reads and sets: a the app key, b_3 initialised,
// e the switch g checks against the session.
package com.ixtavio.mobad.cmn.func.util;

final class b {
    static volatile String a;
    static volatile boolean b_3;
    static volatile boolean e;

    private b() {
    }
}
