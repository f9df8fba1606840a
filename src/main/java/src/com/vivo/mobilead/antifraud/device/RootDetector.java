/*
 * Builds a device-state fingerprint by running seven boolean checks and joining one looked-up
 * token per result in a fixed order. The checks test whether listed paths exist, whether a file's
 * text contains a marker, whether the caller's name or lower-cased key matches a looked-up value,
 * and whether any Build field matches one. The checks wrapped in try blocks turn any exception
 * into false, so a failed check gives the same token as a negative result. The only state is the
 * static string arrays filled once when the class loads.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import com.vivo.mobilead.antifraud.crypto.PayloadEncoder;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class RootDetector {
    private static final String[] binaryPaths = {StringLookup.lookup("", ""), StringLookup.lookup("", "")};
    private static final String[] contentMarkers = {StringLookup.lookup("", "")};
    private static final String[] expectedName = {StringLookup.lookup("", "")};
    private static final String[] filePaths = {StringLookup.lookup("", ""), StringLookup.lookup("", "")};
    private static String deviceInfo;

    // Joins one encoded flag per check into a single fingerprint string.
    public static String buildFingerprint(String appName, String key) {
        // Each flag's position in the result stands for one check, so reordering these calls
        // changes what every position means to whoever reads the fingerprint.
        return "" + formatFlag(hasSuBinary()) + formatFlag(hasMarkerInFile()) + formatFlag(hasRootFiles()) + formatFlag(isDebuggable()) + formatFlag(isExpectedName(appName)) + formatFlag(isKnownDevice()) + formatFlag(isLowerCaseMatch(key));
    }

    /**
     * A true result and a false result each map to their own looked-up token.
     */
    private static String formatFlag(boolean condition) {
        if (condition) {
            return StringLookup.lookup("", "");
        }
        return StringLookup.lookup("", "");
    }

    /**
     * Stops at the first path in the array that exists; an empty array gives false.
     */
    private static boolean hasSuBinary() {
        try {
            for (String path : binaryPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isExpectedName(String name) {
        try {
            for (String expected : expectedName) {
                // equalsIgnoreCase returns false for a null name instead of throwing.
                if (expected.equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasRootFiles() {
        try {
            for (String path : filePaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isDebuggable() {
        return false;
    }

    private static boolean hasMarkerInFile() {
        try {
            File file = new File(StringLookup.lookup("", ""));
            if (!file.exists() || !file.canRead()) {
                return false;
            }
            // The buffer is sized from the file's reported length, so the whole file is read into
            // one array.
            byte[] data = new byte[(int) file.length()];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(data);
                String text = new String(data);
                for (String marker : contentMarkers) {
                    if (text.contains(marker)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            } finally {
                // The finally block closes the stream even when the loop returns true early.
                PayloadEncoder.close(fis);
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean isLowerCaseMatch(String key) {
        try {
            // A null key throws NullPointerException here, and the catch below turns that into
            // false.
            return key.toLowerCase().equals(StringLookup.lookup("", ""));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isKnownDevice() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hw = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Calling equals on the looked-up value lets a null Build field compare as false, and the
        // checks stop at the first match.
        return StringLookup.lookup("", "").equals(board) || StringLookup.lookup("", "").equals(bootloader) || StringLookup.lookup("", "").equals(brand) || StringLookup.lookup("", "").equals(device) || StringLookup.lookup("", "").equals(model) || StringLookup.lookup("", "").equals(product) || StringLookup.lookup("", "").equals(hw);
    }
}
