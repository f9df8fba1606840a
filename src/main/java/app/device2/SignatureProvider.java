/*
 * Handler registered under 0x1000002 that returns the raw bytes of the first signing certificate
 * of this app's own package, read through a privacy proxy wrapper. It returns null when the
 * package lists no signatures.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

final class SignatureProvider extends MaterialHelper.ActionBase {
    @Override
    public Object handle(int action, long key , String taskUuid, Object param) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        PackageInfo pi = PrivacyProxyCall.Proxy.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = pi.signatures;
        if (signatures != null && signatures.length > 0) {
            return signatures[0].toByteArray();
        }
        return null;
    }
}
