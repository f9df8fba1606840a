// Stand-in for the instant router's ROM check: this build runs on no oplus ROM.
package com.oplus.instant.router;

public final class RomChecker {
    public static boolean isCompatible() {
        return false;
    }

    public static boolean isPrimaryRom() {
        return false;
    }

    public static boolean isSecondaryRom() {
        return false;
    }
}
