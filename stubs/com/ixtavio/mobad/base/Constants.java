// Stand-in for the MobAd SDK's loader constants (called members only).
package com.ixtavio.mobad.base;

public final class Constants {

    private Constants() {
    }

    /** The placement token an ad loads with when its caller names none. */
    public static String defaultPlacement() {
        return "";
    }
}
