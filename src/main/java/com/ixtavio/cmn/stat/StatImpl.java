/*
 * Implements StatApi by forwarding to an STManager singleton obtained lazily. init3 normalises the
 * brand, initialises the SDK twice with two package names and can turn on debug logging, while
 * reportEvent forwards only non-empty event maps. SDK errors are logged at verbose level and not
 * rethrown, except in getSdkVersionCode, which has no catch.
 */
package com.ixtavio.cmn.stat;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.acs.st.InitParams;
import com.ixtavio.acs.st.STManager;
import com.ixtavio.cmn.an.digest.MaterialHelper;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

import java.util.Map;

public final class StatImpl implements StatApi {
    /**
     * volatile together with the double check in getSdkManager lets readers skip the lock once the
     * field is set.
     */
    private static volatile STManager sdkManager;
    private static final byte[] lock = new byte[0];

    /**
     * Double-checked: the unlocked read serves the common case, and the second read under the lock
     * keeps concurrent first callers from assigning twice.
     */
    private static STManager getSdkManager() {
        STManager sm = StatImpl.sdkManager;
        if (sm == null) {
            synchronized (StatImpl.lock) {
                sm = StatImpl.sdkManager;
                if (sm == null) {
                    sm = STManager.getInstance();
                    StatImpl.sdkManager = sm;
                }
            }
        }
        return sm;
    }

    private void enableDebugLogging() {
        try {
            StatImpl.getSdkManager().enableDebugLog();
        } catch (Exception ex) {
            Logger2.verbose(TAG, "", ex);
        }
    }

    @Override
    public int getSdkVersionCode() {
        return StatImpl.getSdkManager().getSdkVerCode();
    }

    @Override
    public void init3(Context ctx, String appId, String region, final String host, boolean debug) {
        if (ctx != null) {
            try {
                String bizName = region;
                // Unknown or empty brands fall back to BRAND_OF_O
                if (StringUtils2.isEmpty(bizName) || (!STManager.BRAND_OF_O.equalsIgnoreCase(bizName) && !STManager.BRAND_OF_P.equalsIgnoreCase(bizName) && !STManager.BRAND_OF_R.equalsIgnoreCase(bizName))) {
                    bizName = STManager.BRAND_OF_O;
                }

                // The two init calls share the brand and host and differ only in package name:
                // first the digested pkgName, then pkg.
                InitParams param = new InitParams.Builder().setPkgName(StatImpl.pkgName).setIsLoganInit(false).build();
                StatImpl.getSdkManager().init(ctx, bizName, host, param);
                param = new InitParams.Builder().setPkgName(StatImpl.pkg).setIsLoganInit(false).build();
                StatImpl.getSdkManager().init(ctx, bizName, host, param);
                // Debug logging is enabled only after both inits have run without throwing.
                if (debug)
                    enableDebugLogging();
            } catch (Throwable th) {
                Logger2.verbose(TAG, "", th);
            }
        }
    }

    @Override
    public void reportEvent(Context ctx, String eventId, Map<String, String> params) {
        // A null or empty params map is dropped without calling the SDK; eventId is passed on
        // unchecked.
        if (ctx != null && params != null && params.size() > 0) {
            try {
                StatImpl.getSdkManager().onEvent(ctx, eventId, params);
            } catch (Throwable th) {
                Logger2.verbose(TAG, "", th);
            }
        }
    }

    private static final String TAG = StringLookup.lookup("", "");
    private static final String pkg = StringLookup.lookup("", "");
    /**
     * Digested once at class load and reused by every init3 call.
     */
    private static final String pkgName = MaterialHelper.digest(StringLookup.lookup("", ""));

}
