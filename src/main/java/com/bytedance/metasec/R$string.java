/*
 * Holds the resource ID for the app name string; the private constructor blocks instantiation.
 */
package com.bytedance.metasec;

public final class R$string {
    public static final int app_name = 2131886134;

    private R$string() {
    }
}
