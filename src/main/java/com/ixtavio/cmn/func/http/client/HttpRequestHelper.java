/*
 * Prepares outgoing HTTP requests and the SSL settings a client uses. prepareRequest copies a
 * Request2, adds a device-id header when none is present, may gzip the body and then encrypt it,
 * and sets a marker header for each step. On any exception it returns the untouched request
 * instead. buildClient attaches the factory from createSslSocketFactory, while buildDefaultClient
 * uses a plain builder. getChannelConfig and resolveAppId both read the id through AppIdCache.
 */
package com.ixtavio.cmn.func.http.client;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.compress.GzipUtils;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.config.SslConfig;
import com.ixtavio.cmn.func.http.config.CloudSettings.ChannelConfig;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequestHelper {

    /**
     * Returns null if building fails. On API levels above 20 the factory set here is null, because
     * createSslSocketFactory only builds one for level 20 and below.
     */
    public static SslConfig buildClient(Context context) {
        SslConfig ret = null;
        try {
            SslConfig.Builder builder = new SslConfig.Builder();
            SSLSocketFactory factory = createSslSocketFactory(context);
            builder.setSocketFactory(factory);
            ret = builder.build();
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return ret;
    }

    /**
     * Header edits go to a copied map, so src.headers itself is not changed, and all header
     * lookups ignore letter case through findHeader.
     */
    public static Request2 prepareRequest(Context context, Request2 src) {
        Request2 reqNew;
        try {
            Request2.Builder builder = new Request2.Builder().copyFrom(src);

            Map<String, String> headers = copyMap(src.headers);
            byte[] body = src.body;

            // Add device ID header if not present
            String deviceIdHeader = findHeader(headers, StringLookup.lookup("", ""));
            // The device id is added only when no header with that name exists in any letter case
            // and a context is available.
            if (TextUtils.isEmpty(deviceIdHeader) && context != null) {
                String key = StringLookup.lookup("", "");
                headers.put(key, DeviceIdGenerator.generateId(context));
            }

            // Compress body if needed
            if (src.retryable && src.body != null) {
                // Compression is considered only for retryable requests with a body, and a
                // non-empty value in the looked-up opt-out header skips it.
                boolean noComp = !TextUtils.isEmpty(findHeader(headers, StringLookup.lookup("", "")));
                if (noComp) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } else {
                    // For example, a 1023-byte body is sent as is, while a 1024-byte body is
                    // gzipped and tagged with an encoding header.
                    boolean compress = src.body.length >= 1024;
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + compress);
                    if (compress) {
                        body = GzipUtils.compress(body);
                        headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                }
            }

            // Encrypt if cacheable
            if (src.cacheable) {
                // Encryption runs after compression, so it works on the gzipped bytes whenever
                // compression happened.
                long ts = System.currentTimeMillis();
                byte[] encrypted = EncryptUtils.executeEncryptBytesV2(body);
                // A null or empty result leaves the body unencrypted and without the encryption
                // header; the failure is only logged.
                if (encrypted != null && encrypted.length > 0) {
                    body = encrypted;
                    headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                } else {
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
                ts = System.currentTimeMillis() - ts;
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + ts);
            }

            reqNew = builder.setHeaders(headers).setBody(body).build();
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            // Any exception drops every change made above and returns the original request.
            reqNew = src;
        }
        return reqNew;
    }

    /**
     * Returns the value of the first key that matches ignoring case, in map iteration order. It
     * returns null for a null key, a null or empty map, or no match.
     */
    private static String findHeader(Map<String, String> headers, String key) {
        if (key == null) return null;
        if (headers == null || headers.size() == 0) return null;
        String v = null;
        Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            String k = e.getKey();
            if (key.equalsIgnoreCase(k)) {
                v = e.getValue();
                break;
            }
        }
        return v;
    }

    /**
     * Makes a shallow copy into a new HashMap. A null source gives an empty map, so callers can
     * add headers without a null check.
     */
    private static Map<String, String> copyMap(Map<String, String> src) {
        Map<String, String> tgt = new HashMap<>();
        if (src != null) {
            for (Map.Entry<String, String> entry : src.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                tgt.put(k, v);
            }
        }
        return tgt;
    }

    public static SslConfig buildDefaultClient(Context context) {
        SslConfig ret = null;
        try {
            ret = new SslConfig.Builder().build();
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return ret;
    }

    public static String getAppName(Context context) {
        String appName = PackageUtils.getVersionName(context, context.getPackageName());
        return appName;
    }

    public static String resolveAppId(Context context) {
        return AppIdCache.getAppId(context);
    }

    /**
     * Compares the app id, ignoring case, against two looked-up values in order. A null id matches
     * neither and yields DEFAULT.
     */
    public static ChannelConfig getChannelConfig(Context context) {
        String appId = AppIdCache.getAppId(context);
        String sepType = StringLookup.lookup("", "");
        if (sepType.equalsIgnoreCase(appId)) {
            return ChannelConfig.PRIMARY;
        } else {
            String exType = StringLookup.lookup("", "");
            String tmp = AppIdCache.getAppId(context);
            if (exType.equalsIgnoreCase(tmp)) {
                return ChannelConfig.SECONDARY;
            } else {
                return ChannelConfig.DEFAULT;
            }
        }
    }

    private static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // Only API level 20 and below get a wrapped factory, and any Throwable during setup
            // ends in null.
            if (Build.VERSION.SDK_INT <= 20) {
                SSLContext sc = SSLContext.getInstance(StringLookup.lookup("", ""));
                sc.init(null, null, null);
                SSLSocketFactory factory = sc.getSocketFactory();
                if (factory != null) {
                    return new TlsSocketFactory(factory);
                }
            }
        } catch (Throwable e) {
            // fall back to the default socket factory
        }
        return null;
    }

}
