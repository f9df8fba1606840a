// Stand-in for the anti-fraud SDK's native cipher: this build writes its ids in plain text, so reading hands them back as they are.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String stored, String key) {
        return stored;
    }
}
