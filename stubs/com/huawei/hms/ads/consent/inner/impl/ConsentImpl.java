// Stand-in for the Huawei ads consent SDK's calls into the HMS ads kit: no kit runs in this host, so each call answers "kit unavailable".
package com.huawei.hms.ads.consent.inner.impl;

import android.content.Context;

import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

public final class ConsentImpl {
    /** Result code for a kit that is not installed. */
    public static final int KIT_UNAVAILABLE = -1;

    private static <T> void unavailable(String method, RemoteCallResultCallback<T> callback) {
        if (callback != null) {
            callback.onRemoteCallResult(method, new CallResult<T>(KIT_UNAVAILABLE, "HMS ads kit unavailable", null));
        }
    }

    public static <T> void reportConsentStatus(Context c, String method, String json, RemoteCallResultCallback<T> cb, Class<T> type) { unavailable(method, cb); }
    public static <T> void reportConfirmResult(Context c, String method, String json, RemoteCallResultCallback<T> cb, Class<T> type) { unavailable(method, cb); }
    public static <T> void reportConsentToKit(Context c, String method, String json, RemoteCallResultCallback<T> cb, Class<T> type) { unavailable(method, cb); }
    public static <T> void lookUpConsent(Context c, String method, String json, RemoteCallResultCallback<T> cb, Class<T> type) { unavailable(method, cb); }
    public static <T> void reportApiStistics(Context c, String method, String json, RemoteCallResultCallback<T> cb, Class<T> type) { unavailable(method, cb); }
}
