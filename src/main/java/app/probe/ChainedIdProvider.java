/*
 * Obtains a device ID from a bound remote service when a package, named by StringLookup, is
 * installed with a version code of at least 1. Otherwise it hands the work to the fallback
 * provider. versionCheck holds that package test, and getId, getName and isSupported each consult
 * it to choose between the service path and the fallback. On the service path, getId binds through
 * ServiceConnector and computes the app's signing-certificate digest with signatureHash. It then
 * sends the package name, the digest and a looked-up extra string in transaction 1 and reads the
 * ID string from the reply.
 */
package app.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import deviceid.IdProvider;
import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.StringLookup;
import velroza.DeviceUtils;
import velroza.LazyValue;
import support.ServiceConnector;

import com.bytedance.download.aidl.g;

import java.security.MessageDigest;

/**
 * ID provider backed by a bound service. When the checked package is not available,
 * the fallback provider is used instead.
 */

public final class ChainedIdProvider implements IdProvider {
    /**
     * create receives the arguments given to get; isSupported passes a Context, while getId and
     * getName call get() with none.
     */
    public LazyValue<Boolean> versionCheck = new LazyValue<Boolean>() {
        @Override
        public Boolean create(Object... params) {
            String pkg = StringLookup.lookup("","");
            try {
                Context ctx = (Context) params[0];
                PackageInfo pkgInfo = DeviceUtils.getPackageInfo(ctx, pkg, 0);
                if (pkgInfo == null) {
                    return false;
                }
                long code = pkgInfo.versionCode;
                // From API 28 the long version code replaces the int field, so large version codes
                // compare correctly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    code = pkgInfo.getLongVersionCode();
                }
                // Any installed version code of 1 or more passes; a package reporting 0 yields
                // false.
                return code >= 1L;
            } catch (Throwable t) {
                // Any failure, such as a package lookup error, is logged and treated as the
                // package being unavailable.
                AppLogger.getInstance().logAtLevelThrowable(1, StringLookup.lookup("",""), t, pkg);
            }
            return false;
        }

    };

    public final IdProvider fallbackProvider;

    public ChainedIdProvider(IdProvider fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
    }

    // Hex digest of the app's first signing certificate
    public final String signatureHash(Context app) {
        Signature[] signatures = null;
        try {
            PackageInfo pi = DeviceUtils.getPackageInfo(app, app.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi != null) {
                signatures = pi.signatures;
            }
        } catch (Throwable t) {
            AppLogger.getInstance().logAtLevelThrowable(1, StringLookup.lookup("",""), t, new Object[0]);
        }
        // Only the first certificate is hashed; with no signatures or a failed lookup the method
        // returns null, which convert treats as having no ID.
        if (signatures != null && signatures.length > 0) {
            byte[] digest = signatures[0].toByteArray();
            String alg;
            MessageDigest md;
            try {
                alg = StringLookup.lookup("","");
                md = MessageDigest.getInstance(alg);
                if (md != null) {
                    byte[] res = md.digest(digest);
                    StringBuilder buf = new StringBuilder();
                    for (byte b : res) {
                        // OR-ing in 0x100 forces three hex digits so substring(1, 3) keeps two
                        // with a leading zero: byte 0x0A becomes "10a" then "0a", byte -1 becomes
                        // "1ff" then "ff".
                        buf.append(Integer.toHexString(b & 0x00FF | 0x0100).substring(1, 3));
                    }
                    return buf.toString();
                }
                return null;
            } catch (Throwable t) {
                AppLogger.getInstance().logAtLevelThrowable(1, StringLookup.lookup("",""), t, new Object[0]);
            }
        }
        return null;
    }

    @Override
    public IdResult getId(@NonNull final Context app) {
        // The fallback is used only when one exists and the check fails; with a null fallback the
        // service is tried regardless of the check.
        if (fallbackProvider != null && !versionCheck.get()) {
            return fallbackProvider.getId(app);
        }

        Intent serviceIntent = new Intent();
        // An explicit component makes the intent target exactly one service class.
        ComponentName componentName = new ComponentName(StringLookup.lookup("",""), StringLookup.lookup("",""));
        serviceIntent.setComponent(componentName);
        String act = StringLookup.lookup("","");
        serviceIntent.setAction(act);

        // The ID is whatever execute returns from convert; a null there leaves the result's id
        // null.
        String id = new ServiceConnector<g, String>(app, serviceIntent,
                new ServiceConnector.Converter<g, String>() {
                    @Override
                    public g fromBinder(IBinder service) {
                        return g.a.a(service);
                    }

                    @Override
                    public String convert(g observer) throws RemoteException {
                        String id = null;
                        if (observer != null) {
                            String s = signatureHash(app);
                            String tk;
                            Parcel _data;
                            Parcel _reply;
                            // A null or empty digest skips the transaction entirely and yields no
                            // ID.
                            if (TextUtils.isEmpty(s)) {
                                return null;
                            } else {
                                String sign = app.getPackageName();
                                String extraArg = StringLookup.lookup("","");
                                // Casting to the proxy type gives direct access to its binder
                                // field a, so the transaction is built by hand.
                                g.a.a_2 proxy = (g.a.a_2) observer;
                                tk = StringLookup.lookup("","");
                                _data = Parcel.obtain();
                                _reply = Parcel.obtain();
                                try {
                                    // The request carries the interface token followed by three
                                    // strings in this fixed order: package name, digest, extra
                                    // string.
                                    _data.writeInterfaceToken(tk);
                                    _data.writeString(sign);
                                    _data.writeString(s);
                                    _data.writeString(extraArg);
                                    proxy.a.transact(1, _data, _reply, 0);
                                    // readException rethrows any exception reported by the remote
                                    // side before the reply string is read.
                                    _reply.readException();
                                    id = _reply.readString();
                                } finally {

                                    // Both parcels are recycled even when transact or
                                    // readException throws.
                                    _reply.recycle();
                                    _data.recycle();
                                }
                            }
                        }
                        return id;
                    }
                }).execute();

        // A non-null IdResult is returned on the service path even when no ID was obtained.
        IdResult r = new IdResult();
        r.id = id;
        return r;
    }

    @Override
    public String getName() {
        // Mirrors the choice in getId, so the reported name matches the source that getId would
        // use.
        if (fallbackProvider == null || versionCheck.get()) {
            return StringLookup.lookup("","");
        }
        return fallbackProvider.getName();
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null){
            return false;
        }
        // A true check wins; otherwise a present fallback decides, and without one the false check
        // is returned.
        boolean supported = versionCheck.get(context);
        if (fallbackProvider == null){
            return supported;
        }
        if (!supported){
            return fallbackProvider.isSupported(context);
        }
        return supported;
    }
}
