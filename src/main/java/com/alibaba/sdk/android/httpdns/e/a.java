/*
 * A process-wide singleton that creates a random 12-character session id once, when the instance
 * is first built. It also exposes details taken from the network-info singleton in the c package.
 * Each id character is picked independently from a looked-up alphabet, so characters can repeat.
 */
package com.alibaba.sdk.android.httpdns.e;

import app.strings.StringLookup;

import android.util.Log;

import java.util.Random;

public class a {
    private String u;

    public static a a() {
        return a_2.a;
    }
    private a() {
        try {
            String str = StringLookup.get("", "");
            Random random = new Random();
            char[] result = new char[12];
            for (int i = 0; i < result.length; i++) {
                int randomInt = random.nextInt(str.length());
                result[i] = str.charAt(randomInt);
            }

            u = new String(result);
        } catch (Exception e) {
            Log.d(StringLookup.get("", ""), e.getMessage(), e);
        }
    }
    public String getSessionId() {
        return u;
    }
    public String j() {
        return com.alibaba.sdk.android.httpdns.c.a.a().j();
    }

    /**
     * Codes 0 to 4 and 255 each map to their own looked-up label; any other code gets the default
     * label.
     */
    public String m() {
        switch (com.alibaba.sdk.android.httpdns.c.a.a().getNetworkType()) {
            case 0:
                return StringLookup.get("", "");
            case 1:
                return StringLookup.get("", "");
            case 2:
                return StringLookup.get("", "");
            case 3:
                return StringLookup.get("", "");
            case 4:
                return StringLookup.get("", "");
            case 255:
                return StringLookup.get("", "");
            default:
                return StringLookup.get("", "");
        }
    }
    private static final class a_2 {
        private static final a a = new a();
    }
}
