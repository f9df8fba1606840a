// Stand-in for the SDK's signature helper: the app's signing certificates and their digest in hex.
package com.ixtavio.cmn.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class SignatureUtils {
    @SuppressWarnings("deprecation")
    public static Signature[] getSignatures(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSignatureHash(String algorithm, Signature signature) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(signature.toByteArray())) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
