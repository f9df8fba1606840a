/*
 * Sends route requests to a content provider on a dedicated background thread and turns the
 * outcome into Callback responses. route and routeDirect make sure the router thread exists,
 * register the caller's callback with the shared CallbackHolder and post the work. The worker
 * checks that a package is present and that required keys exist, then adds a time-based salt and a
 * key to the info and signs it. It builds a provider Uri from the request's scheme and host plus
 * that signature, registers a UriObserver on it and inserts the request values. Failures become
 * code -8 responses through reportError, and some provider failures on matching uris first try
 * opening an activity instead.
 */
package com.oplus.instant.router.dispatch;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.oplus.instant.router.RomChecker;
import com.oplus.instant.router.callback.Callback;
import com.oplus.instant.router.callback.CallbackHolder;
import com.oplus.instant.router.callback.TimeoutCallback;
import com.oplus.instant.router.exception.RouterException;
import com.oplus.instant.router.observer.UriObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContentRouter {

    /**
     * Shared by every request: each route call registers its callback here, and the worker, error
     * and fallback paths answer through this one holder.
     */
    private static CallbackHolder callbackHolder = new CallbackHolder();
    //deliver request thread
    private static Handler handler;
    //main thread, used to launch the fallback activity
    private static Handler mainHandler;

    /**
     * Queries the whole uri with no projection, selection or sort order; any Throwable is logged
     * and null is returned, so callers must handle a null cursor and close a non-null one.
     */
    public static Cursor query2(Context ctx, Uri uri){
        Cursor c = null;
        try {
            c = ctx.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable e) {
            RouterLogger.logException(StringLookup.lookup("", ""), e);
        }
        return c;
    }

    /**
     * Collects the insert values: an entry read from info under a fixed key, a signature of the
     * raw uri with the given salt, a constant, the token, the int 1, and each map flattened into
     * one string. Empty strings and null or empty maps are left out rather than stored, but info
     * itself must not be null.
     */
    private static ContentValues buildValues(Context ctx, String uri, Map<String, String> info, Map<String, String> keepInfo,
            Map<String, String> menuInfo, Map<String, String> externalParams, String salt, String token) {
        ContentValues values = new ContentValues();
        String imei = info.get(StringLookup.lookup("", ""));
        putIfNotEmpty(values, StringLookup.lookup("", ""), imei);
        // This signs the uri string itself, unlike the caller's signature over the flattened info
        // map.
        String onetrack = RequestSigner.sign(ctx, salt, uri);
        putIfNotEmpty(values, StringLookup.lookup("", ""), onetrack);
        putIfNotEmpty(values, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        putIfNotEmpty(values, StringLookup.lookup("", ""), token);
        putInt(values, StringLookup.lookup("", ""), 1);
        putMap(values, StringLookup.lookup("", ""), keepInfo);
        putMap(values, StringLookup.lookup("", ""), menuInfo);
        putMap(values, StringLookup.lookup("", ""), externalParams);
        return values;
    }

    /**
     * Unlike route, it keeps the given context, adds no launch or timeout wrapper, skips the
     * version check and goes through buildDeliveryUri with no activity fallback. The callback is
     * registered on the calling thread before the work is posted, so it is in place before any
     * response can arrive.
     */
    public static void routeDirect(final Context context, final String uri, final Map<String, String> info,
            final Map<String, String> keepInfo, final Map<String, String> menuInfo,
            final Map<String, String> externalParams, Callback callback) {
        checkRouterThread();
        callbackHolder.register(callback);

        handler.post(new Runnable() {
            @Override
            public void run() {
                routeDirectInternal(uri, context, keepInfo, info, menuInfo, externalParams);
            }
        });
    }

    /**
     * Synchronized, so concurrent callers register their callbacks and post their work one call at
     * a time, in the same order.
     */
    public static synchronized void route(Context context, String uri, Map<String, String> info,
            Map<String, String> keepInfo, Map<String, String> menuInfo, Map<String, String> externalParams,
            Callback callback) {
        checkRouterThread();
        // Only the application context is used on the router thread; the original context still
        // goes to the callback wrappers.
        final Context appContext = context.getApplicationContext();
        boolean canLaunch = RouterUtils.canLaunch(appContext, uri, externalParams);
        // When canLaunch is true the callback is wrapped first, so a TimeoutCallback added below
        // wraps that wrapper.
        if (canLaunch) {
            callback = RouterUtils.wrapCallback(context, uri, callback);
        }
        // A TimeoutCallback is added only for uris with a fixed prefix whose external params hold
        // a fixed value under a fixed key; a null externalParams skips this.
        if (uri.startsWith(StringLookup.lookup("", "")) && externalParams != null) {
            String keepFp = externalParams.get(StringLookup.lookup("", ""));
            if (StringLookup.lookup("", "").equals(keepFp)) {
                callback = new TimeoutCallback(context, uri, callback);
            }
        }
        callbackHolder.register(callback);
        // Copied into finals so the anonymous Runnable can capture them.
        final String uriParam = uri;
        final Map<String, String> infoParam = info;
        final Map<String, String> keepInfoParams = keepInfo;
        final Map<String, String> menuInfoParams = menuInfo;
        final Map<String, String> externalParamsP = externalParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Read on the router thread; below 1100 the request is answered with an error and
                // nothing is sent to the provider.
                int version = VersionHelper.getPackageVersionCode(appContext);

                if (version < 1100) {
                    reportError(callbackHolder, new Exception(StringLookup.lookup("", "")));
                    return;
                }
                routeInternal(uriParam, appContext, keepInfoParams, infoParam, menuInfoParams, externalParamsP);
            }
        });
    }

    /**
     * Opens the uri in an activity when one can handle it, else reports the error.
     */
    private static void launchFallbackActivity(Exception e, final Context context, String uri, final Callback callback) {
        Uri uri2 = Uri.parse(uri);
        String actionStr = StringLookup.lookup("", "");
        final Intent intent = new Intent(actionStr, uri2);
        // Checked first so that a uri no activity handles reports the original provider exception
        // instead of failing in startActivity.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (mainHandler == null) {
                Looper mainLooper = Looper.getMainLooper();
                mainHandler = new Handler(mainLooper);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-Activity context, such as the application context route passes,
                        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        // The success response is posted back to the router thread, so it is not
                        // delivered on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                respondOk(callback);
                            }
                        });
                    } catch (Exception e1) {
                        // This runs on the main thread, so reportError reposts the failure to the
                        // router thread.
                        reportError(callback, e1);
                    }
                }
            });
        } else {
            reportError(callback, e);
        }
    }

    private static void putIfNotEmpty(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    private static void putInt(ContentValues values, String key, int iVersion) {
        values.put(key, iVersion);
    }

    /**
     * A null or empty map puts nothing, so the key is absent rather than empty.
     */
    private static void putMap(ContentValues values, String key, Map<String, ?> m) {
        if (m != null && m.size() > 0) {
            String keyStr = flattenMap(m);
            values.put(key, keyStr);
        }
    }

    /**
     * Error responses always carry code -8 and the exception's message, which can be null.
     */
    private static void respondError(Callback callback, Throwable e) {
        Callback.Response response = new Callback.Response();
        response.setCode(-8);
        response.setMsg(e.getMessage());
        callback.onResponse(response);
    }

    // errors raised on the main thread are delivered on the router thread
    private static void reportError(final Callback callback, final Throwable e) {
        // On any other thread, including the router thread, the response is sent at once.
        if (!ThreadUtils.isMainThread()) {
            respondError(callback, e);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    respondError(callback, e);
                }
            });
        }
    }

    /**
     * Success responses carry code 1 and a fixed message.
     */
    private static void respondOk(Callback callback) {
        Callback.Response response = new Callback.Response();
        response.setCode(1);
        response.setMsg(StringLookup.lookup("", ""));
        callback.onResponse(response);
    }

    /**
     * Accepts a uri only when it is non-empty, uses one of two fixed schemes, passes a host check
     * that applies to only one of those schemes, and has a non-empty path; for example, a uri with
     * an allowed scheme and host but no path returns false.
     */
    public static boolean isValidUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri uri2 = Uri.parse(uri);
        if (uri2 == null) {
            return false;
        }

        String scheme = uri2.getScheme();
        boolean httpsHeader = StringLookup.lookup("", "").equals(scheme);
        scheme = uri2.getScheme();
        boolean httpHeader = StringLookup.lookup("", "").equals(scheme);
        if (!httpsHeader && !httpHeader) {
            return false;
        }
        scheme = uri2.getScheme();
        if (StringLookup.lookup("", "").equals(scheme)
                && !StringLookup.lookup("", "").equals(uri2.getHost())) {
            return false;
        }
        String path = uri2.getPath();
        return !TextUtils.isEmpty(path);
    }

    /**
     * Writes each entry as key, a fixed separator and value, with a fixed delimiter between
     * entries; entry order follows the map's iteration order, which for a HashMap is not fixed,
     * and a null value is written as the text null.
     */
    private static String flattenMap(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        String key;
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            if (sb.length() > 0) {
                sb.append(StringLookup.lookup("", ""));
            }
            sb.append(key);
            sb.append(StringLookup.lookup("", ""));
            sb.append(map.get(key));

        }
        return sb.toString();
    }

    /**
     * Fails with code 104 when VersionHelper finds no package for this context; the uri value is
     * carried in the exception.
     */
    private static void checkAvailable(Context context, String uri) throws RouterException {
        if (!VersionHelper.hasPackageName(context)) {
            throw new RouterException(104, uri);
        }
    }

    /**
     * Runs on the router thread. contentUri stays empty unless uri contains a fixed marker and has
     * the query parameter, and it is only passed into the RouterExceptions.
     */
    private static void routeInternal(String uri, Context context, Map<String, String> info, Map<String, String> keepInfo,
                                      Map<String, String> menuInfo, Map<String, String> externalParams) {
        String contentUri = "";
        try {
            if (uri != null && uri.contains(StringLookup.lookup("", ""))) {
                try {
                    Uri uri2 = Uri.parse(uri);
                    contentUri = uri2.getQueryParameter(StringLookup.lookup("", ""));
                } catch (Exception e) {
                    // ignore
                }
            }
            checkAvailable(context, contentUri);
            validateParams(info, contentUri);
            Map<String, Object> fullInfos = withMetadata(info);
            String salt = (String) fullInfos.get(StringLookup.lookup("", ""));
            String token = (String) fullInfos.get(StringLookup.lookup("", ""));
            // The signature covers the flattened info together with the salt and key, and becomes
            // the end of the provider uri, so requests with different salts observe different
            // uris.
            String onetrack = RequestSigner.sign(context, salt, flattenMap(fullInfos));
            Uri uriWithFp = buildProviderUri(uri, onetrack);
            ContentValues values = buildValues(context, uri, info, keepInfo, menuInfo, externalParams, salt, token);
            ContentObserver observer = new UriObserver(context, fullInfos, callbackHolder, uriWithFp);
            ContentResolver contentResolver = context.getContentResolver();
            // The observer is registered before the insert so a change notified during the insert
            // reaches it.
            contentResolver.registerContentObserver(uriWithFp, false, observer);
            contentResolver.insert(uriWithFp, values);
        } catch (IllegalArgumentException e) {
            // some provider failures fall back to an activity for the uri
            if (e.getMessage().contains(StringLookup.lookup("", ""))
                    && uri.startsWith(StringLookup.lookup("", ""))) {
                launchFallbackActivity(e, context, uri, callbackHolder);
            } else {
                reportError(callbackHolder, e);
            }
        } catch (SecurityException e) {
            // A SecurityException is handled by the same rule as the IllegalArgumentException
            // above.
            if (e.getMessage().contains(StringLookup.lookup("", "")) && uri.startsWith(StringLookup.lookup("", ""))) {
                launchFallbackActivity(e, context, uri, callbackHolder);
            } else {
                reportError(callbackHolder, e);
            }
        } catch (Throwable e) {
            // Anything else, including the RouterExceptions from the checks, is reported as code
            // -8.
            reportError(callbackHolder, e);
        }
    }

    /**
     * Same steps as routeInternal, but the uri comes from buildDeliveryUri and every failure is
     * reported directly, with no activity fallback.
     */
    private static void routeDirectInternal(String uri, final Context context, Map<String, String> info,
                                            Map<String, String> keepInfo, Map<String, String> menuInfo, Map<String, String> externalParams) {
        String contentUri = "";
        try {
            if (uri != null && uri.contains(StringLookup.lookup("", ""))) {
                try {
                    Uri uri2 = Uri.parse(uri);
                    contentUri = uri2.getQueryParameter(StringLookup.lookup("", ""));
                } catch (Exception e) {
                    // ignore
                }
            }
            checkAvailable(context, contentUri);
            validateParams(info, contentUri);
            Map<String, Object> fullInfos = withMetadata(info);
            String salt = (String) fullInfos.get(StringLookup.lookup("", ""));
            String token = (String) fullInfos.get(StringLookup.lookup("", ""));
            String onetrack = RequestSigner.sign(context, salt, flattenMap(fullInfos));
            Uri uri2 = buildDeliveryUri(uri, onetrack);
            ContentValues values = buildValues(context, uri, info, keepInfo, menuInfo, externalParams, salt, token);
            ContentObserver observer = new UriObserver(context, fullInfos, callbackHolder, uri2);
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.registerContentObserver(uri2, false, observer);
            contentResolver.insert(uri2, values);
        } catch (Throwable e) {
            reportError(callbackHolder, e);
        }
    }

    /**
     * Copies info into a new map, so the caller's map is not changed, then adds the current time
     * in milliseconds as salt and VersionHelper's key as token under fixed keys, replacing any
     * entries of the same name.
     */
    private static Map<String, Object> withMetadata(Map<String, String> info) {
        Map<String, Object> fullInfos = new HashMap<>();
        fullInfos.putAll(info);
        String salt = String.valueOf(System.currentTimeMillis());
        fullInfos.put(StringLookup.lookup("", ""), salt);
        String token = VersionHelper.getKey();
        fullInfos.put(StringLookup.lookup("", ""), token);
        return fullInfos;
    }

    /**
     * Requires two fixed keys, failing with 102 when the first is missing and 103 when the second
     * is; only presence is checked, so a null or empty value passes, and params must not be null.
     */
    private static void validateParams(Map<String, String> params, String contentUri) throws RouterException {
        if (!params.containsKey(StringLookup.lookup("", ""))) {
            throw new RouterException(102, contentUri);
        }
        if (!params.containsKey(StringLookup.lookup("", ""))) {
            throw new RouterException(103, contentUri);
        }
    }

    /**
     * Joins fixed text, the request's scheme, more fixed text, its host and a closing text, then
     * appends the signature; RomChecker.isCompatible() decides which texts are used.
     */
    private static Uri buildProviderUri(String uri, String onetrack) {
        String uriPrefix;
        String scheme;
        String host;
        Uri uri2 = Uri.parse(uri);
        if (RomChecker.isCompatible()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.lookup("", ""));
            sb.append(uri2.getScheme());
            sb.append(StringLookup.lookup("", ""));
            sb.append(uri2.getHost());
            uriPrefix = sb.append(StringLookup.lookup("", "")).toString();
        } else {
            scheme = StringLookup.lookup("", "");
            host = StringLookup.lookup("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(scheme);
            sb.append(uri2.getScheme());
            sb.append(host);
            sb.append(uri2.getHost());
            uriPrefix = sb.append(StringLookup.lookup("", "")).toString();
        }
        Uri uriWithFp = Uri.parse(uriPrefix + onetrack);
        return uriWithFp;
    }

    /**
     * Builds its uri from the request's scheme and host plus the signature, with the fixed texts
     * chosen by RomChecker.isCompatible().
     */
    private static Uri buildDeliveryUri(String uri, String onetrack) {
        String uriPrefix;
        String scheme;
        String host;
        Uri uri2 = Uri.parse(uri);
        if (RomChecker.isCompatible()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.lookup("", ""));
            sb.append(uri2.getScheme());
            sb.append(StringLookup.lookup("", ""));
            sb.append(uri2.getHost());
            uriPrefix = sb.append(StringLookup.lookup("", "")).toString();
        } else {
            scheme = StringLookup.lookup("", "");
            host = StringLookup.lookup("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(scheme);
            sb.append(uri2.getScheme());
            sb.append(host);
            sb.append(uri2.getHost());
            uriPrefix = sb.append(StringLookup.lookup("", "")).toString();
        }
        Uri uriWithFp = Uri.parse(uriPrefix + onetrack);
        return uriWithFp;
    }

    /**
     * Synchronized so concurrent first calls create only one thread. getLooper waits until the
     * started thread has its looper; if it still returns null, new Handler() uses the calling
     * thread's looper instead.
     */
    private static synchronized void checkRouterThread() {
        if (handler == null || handler.getLooper() == null) {
            HandlerThread thread = new HandlerThread(StringLookup.lookup("", ""));
            thread.start();
            Looper looper = thread.getLooper();
            Handler handler;
            if (looper != null) {
                handler = new Handler(thread.getLooper());
            } else {
                handler = new Handler();
            }
            ContentRouter.handler = handler;
        }
    }

}
