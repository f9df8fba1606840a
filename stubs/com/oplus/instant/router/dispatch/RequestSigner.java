// Stand-in for the instant router's request fingerprint: the platform's signing key is not part of this build,
// so the fingerprint is a SHA-256 over the salt, the package and the data.
package com.oplus.instant.router.dispatch;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class RequestSigner {
    static String sign(Context context, String salt, String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(String.valueOf(salt).getBytes(StandardCharsets.UTF_8));
            digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
