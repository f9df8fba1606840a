/*
 * Fetches the device OAID through an optional SDK that is reached only by reflection, and hands
 * the value to a caller-supplied callback. When the class loads, it tries native libraries until
 * one loads. Each request resolves the SDK classes and returns a cached value if one exists.
 * Otherwise it applies a certificate, taken from the setter or from an asset, and calls the SDK's
 * init method with a dynamic proxy as the listener. The proxy's handler reads the ID, caches it
 * and reports it. All state is static and shared, so a new request replaces the previous callback.
 */
package com.obbezo.devicehelper.msaoaId;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.obbezo.sdk.logger.SigmobLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

public class MsaOaidHelper {
    private static final List<String> classNames = new LinkedList<String>() {
        {
            add(StringLookup.lookup("",""));
            add(StringLookup.lookup("",""));
        }
    };

    /**
     * Candidate native library names, tried in list order.
     */
    private static final List<String> libraryNames = new LinkedList<String>() {
        {
            add(StringLookup.lookup("",""));
            add(StringLookup.lookup("",""));
            add(StringLookup.lookup("",""));
            add(StringLookup.lookup("",""));
        }
    };

    static {
        // Runs once at class initialisation, before any request can be made.
        loadNativeLibrary();
    }

    /**
     * Only one callback is held; the proxy handler reports to whichever callback the latest
     * requestOaid call stored.
     */
    private static OaidCallback callback;
    /**
     * Cached result, set only by the proxy handler; once it is non-empty, startRequest answers
     * from it without calling the SDK again.
     */
    private static String oaid;
    private static String certificate;
    private static String assetName;

    private static Class<?> sdkClass;
    private static Class<?> helperClass;
    private static Class<?> listenerInterface;
    private static Class<?> extraHelperClass;

    public static void requestOaid(Context context, OaidCallback callback) {
        MsaOaidHelper.callback = callback;
        startRequest(context);
    }

    public static void setCertificate(String certificate) {
        MsaOaidHelper.certificate = certificate;
    }

    public static void setAssetName(String assetName) {
        MsaOaidHelper.assetName = assetName;
    }

    private static void startRequest(Context context) {
        try {
            loadClasses();
            // If the SDK or its listener types are missing, the callback still fires with the
            // cached value, which may be null.
            if (context == null || sdkClass == null || listenerInterface == null || helperClass == null) {
                SigmobLog.e(StringLookup.lookup("",""));
                if (callback != null) {
                    callback.onResult(oaid);
                }
                return;
            }

            if (TextUtils.isEmpty(oaid)) {
                requestOaidFromSdk(context);
            } else {
                if (callback != null) {
                    callback.onResult(oaid);
                }
            }
        } catch (Throwable e) {
            SigmobLog.e(e.getMessage());

            if (callback != null) {
                callback.onResult(oaid);
            }
        }
    }

    private static void requestOaidFromSdk(Context context) {
        try {
            // The certificate is applied before init.
            applyCertificate(context);
            try {
                // Optional step found only by the second and third class sets: if the static field
                // read here is null, a method taking the context is invoked. Errors are swallowed
                // so init still runs.
                if (extraHelperClass != null) {
                    Object extraInstance = extraHelperClass.getField(StringLookup.lookup("","")).get(extraHelperClass);
                    if (extraInstance == null) {
                        Method setExtraMethod = extraHelperClass.getDeclaredMethod(StringLookup.lookup("",""), Context.class);
                        setExtraMethod.invoke(extraHelperClass, context);
                    }
                }
            } catch (Exception e) {
            }
            OaidInvocationHandler handler = new OaidInvocationHandler();
            // Looks up the init method by the signature (Context, boolean, listener type).
            Method initMethod = sdkClass.getDeclaredMethod(StringLookup.lookup("",""), Context.class, boolean.class, listenerInterface);
            // The listener is a proxy built with the app's class loader; the init return code
            // decides below whether the callback fires now or is left to the handler.
            int result = (Integer) initMethod.invoke(null, context, Boolean.TRUE,
                    Proxy.newProxyInstance(context.getClassLoader(), new Class[]{listenerInterface}, handler));
            SigmobLog.e(StringLookup.lookup("","") + result);
            // Any other result code reports the current value immediately.
            if (result != 1008614 && result != 1008610) {
                if (callback != null) {
                    callback.onResult(oaid);
                }
            }
        } catch (Throwable e) {
            SigmobLog.e(e.getMessage());

            if (callback != null) {
                callback.onResult(oaid);
            }
        }
    }

    /**
     * A certificate set through setCertificate takes precedence; assets are read only when it is
     * empty. Failures are only logged.
     */
    private static void applyCertificate(Context context) {
        try {
            String target = certificate;
            if (TextUtils.isEmpty(target)) {
                target = readCertificateFromAssets(context);
            }
            // An empty result, including the "" returned when no asset opens, skips the
            // certificate call.
            if (!TextUtils.isEmpty(target)) {
                Method certMethod = sdkClass.getDeclaredMethod(StringLookup.lookup("",""), Context.class, String.class);
                certMethod.invoke(null, context, target);
            }
        } catch (Throwable e) {
            SigmobLog.e(e.getMessage());
        }
    }

    /**
     * Reads the named asset if one was set and falls back to a name built from the package name.
     * Every line gets a trailing '\n', so "a" and "b" come back as "a\nb\n".
     */
    private static String readCertificateFromAssets(Context context) {
        try {
            String targetName = context.getPackageName() + StringLookup.lookup("","");
            AssetManager assets = context.getAssets();
            InputStream is;
            if (!TextUtils.isEmpty(assetName)) {
                try {
                    is = assets.open(assetName);
                } catch (IOException ioException) {
                    is = assets.open(targetName);
                }
            } else {
                is = assets.open(targetName);
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder buf = new StringBuilder();
            while ((line = in.readLine()) != null) {
                buf.append(line).append('\n');
            }
            return buf.toString();
        } catch (IOException e) {
            SigmobLog.d(StringLookup.lookup("",""));
            return "";
        }
    }

    /**
     * sdkClass is required; without it the method returns and the other fields keep their earlier
     * values.
     */
    private static void loadClasses() {
        try {
            sdkClass = Class.forName(StringLookup.lookup("",""));
        } catch (ClassNotFoundException e) {
            SigmobLog.e(e.getMessage());
            return;
        }
        // Three candidate sets of class names are tried in order. Only the later two also resolve
        // extraHelperClass. A set that fails part-way can leave its first field assigned before
        // the next set overwrites it.
        try {
            listenerInterface = Class.forName(StringLookup.lookup("",""));
            helperClass = Class.forName(StringLookup.lookup("",""));
        } catch (Exception e) {
            try {
                listenerInterface = Class.forName(StringLookup.lookup("",""));
                helperClass = Class.forName(StringLookup.lookup("",""));
                extraHelperClass = Class.forName(StringLookup.lookup("",""));
            } catch (Exception e1) {
                try {
                    listenerInterface = Class.forName(StringLookup.lookup("",""));
                    helperClass = Class.forName(StringLookup.lookup("",""));
                    extraHelperClass = Class.forName(StringLookup.lookup("",""));
                } catch (Exception e2) {
                }
            }
        }
    }

    public interface OaidCallback {
        void onResult(String oaid);
    }

    /**
     * Handles every call on the listener proxy; only the method whose name matches, ignoring case,
     * is acted on, and null is returned for every call.
     */
    static class OaidInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if (StringLookup.lookup("","").equalsIgnoreCase(method.getName())) {
                    Method getter = helperClass.getDeclaredMethod(StringLookup.lookup("",""));
                    // The object holding the ID is the only argument in a one-argument callback
                    // and the second argument otherwise; the getter is called on it.
                    oaid = (String) (args.length == 1 ? getter.invoke(args[0]) : getter.invoke(args[1]));
                    if (callback != null) {
                        callback.onResult(oaid);
                    }
                    SigmobLog.e(StringLookup.lookup("","") + oaid);
                }
            } catch (Throwable ignored) {
                if (callback != null) {
                    callback.onResult(oaid);
                }
            }
            return null;
        }
    }

    /**
     * Stops at the first library that loads; load errors are swallowed, so if none loads, nothing
     * is reported here.
     */
    private static void loadNativeLibrary() {
        for (String libraryName : libraryNames) {
            try {
                System.loadLibrary(libraryName);
                break;
            } catch (Throwable ignored) {

            }
        }
    }
}
