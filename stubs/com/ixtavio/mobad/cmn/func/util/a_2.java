// Stand-in for the MobAd SDK's obfuscated kinds of interaction that g checks an ad item against.
package com.ixtavio.mobad.cmn.func.util;

public enum a_2 {
    a, b, c, d, e, f, g, k
}
