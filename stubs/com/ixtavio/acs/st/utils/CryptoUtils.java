// Stand-in for the SDK class that StatDatabase uses (called members only).
package com.ixtavio.acs.st.utils;

import android.content.Context;
public class CryptoUtils {
    public static <R> R decrypt(Context arg0, String arg1, String arg2) { return null;
    }
    public static <R> R encrypt(Context arg0, String arg1, String arg2) { return null;
    }
}
