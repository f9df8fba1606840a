package verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.android.base.application.BaseApp;

import java.security.MessageDigest;

/** Reads the app's signing certificate once, as a SHA-256 hex digest, for the checks that follow. */
public final class Verifier {
    private static volatile String signature;

    private Verifier() {
    }

    public static void prepare() {
        if (signature != null) return;
        Context c = BaseApp.instance();
        String digest = "";
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                byte[] d = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : d) sb.append(String.format("%02x", b));
                digest = sb.toString();
            }
        } catch (Exception e) {
            digest = "";
        }
        signature = digest;
    }

    /** The signing certificate's digest, "" when the package carries none. */
    public static String signature() {
        prepare();
        return signature;
    }
}
