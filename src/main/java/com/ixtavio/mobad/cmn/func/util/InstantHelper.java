/*
 * Wraps the Instant router library: it reports the library's SDK version, whether its platform is
 * installed and the platform version, and it issues request or preload calls for a package. Each
 * call that takes a context hands the library the application context from AdServiceLocator, not
 * the caller's context. Exceptions are caught, so failures become false, an empty string or a
 * no-op.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.service.AdServiceLocator;

public final class InstantHelper {

    public static String getSdkVersion() {
        return com.oplus.instant.router.Instant.getSDKVersion();
    }

    /**
     * A null context or any exception thrown by the platform check yields false.
     */
    public static boolean isInstalled(Context context) {
        boolean isInstalled = false;
        if (context != null) {
            try {
                isInstalled = com.oplus.instant.router.Instant.isInstantPlatformInstalled(AdServiceLocator.getAppContext(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInstalled;
    }

    /**
     * Returns "" for a null context or when the library call throws.
     */
    public static String getVersion(Context context) {
        String version = "";
        if (context != null) {
            try {
                version = com.oplus.instant.router.Instant.getVersion(AdServiceLocator.getAppContext(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Returns silently when the context is null or pkg, source or url is empty. The callback is
     * optional, and scene and req_id may be empty. Any exception during building or requesting is
     * printed and swallowed.
     */
    public static void request2(Context context, String pkg, String source, String url, Callback callback
            , String scene, String req_id) {
        try {
            if (context == null || StringUtils2.isEmpty(pkg)
                    || StringUtils2.isEmpty(source)
                    || StringUtils2.isEmpty(url)) {
                return;
            }

            Instant.Builder builder = Instant.createBuilder(pkg, source);
            builder.setRequestUrl(url);
            if (null != callback){
                builder.setCallback(callback);
            }

            // The from string carries the scene and trace id, and it is attached only when the
            // library returns something non-empty.
            String from = Instant.createFromBuilder().setScene(scene).setTraceId(req_id).build();

            if (!StringUtils2.isEmpty(from)){
                builder.setFrom(from);
            }
            builder.putExtra(StringLookup.decode("", ""), StringLookup.decode("", ""));
            builder.build().request(AdServiceLocator.getAppContext(context));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike request2, req_id is required here, and the callback is fixed to one that only logs
     * the response code and message.
     */
    public static void preload2(Context context, String pkg, String source, String url, String scene, String req_id) {
        if (context == null || TextUtils.isEmpty(pkg) || TextUtils.isEmpty(source) || TextUtils.isEmpty(url) || TextUtils.isEmpty(req_id)) {
            return;
        }

        try {

            Instant.Builder builder = Instant.createBuilder(pkg, source)
                    .setRequestUrl(url)
                    .setCallback(new Callback() {
                        @Override
                        public void onResponse(Callback.Response response) {
                            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + response.getCode() + StringLookup.decode("", "") + response.getMsg());
                        }
                    });
            String from = Instant.createFromBuilder().setScene(scene).setTraceId(req_id).build();

            if (!TextUtils.isEmpty(from)){
                builder.setFrom(from);
            }
            // Calls preload instead of request, and it adds no extra entry.
            builder.build().preload(AdServiceLocator.getAppContext(context));


        } catch (Exception e) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
        }
    }

}
