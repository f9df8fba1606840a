/*
 * Serves remote load requests that arrive as wrapped objects: a calling Context plus a Bundle
 * whose version field picks the loading route. Version 0, or an absent field, goes to
 * DeepLinkListener after it is initialised with the context. Any other value goes through
 * loadByVersion, which asks VersionStrategyFactory for a VersionPolicy, builds a PluginLoadResult,
 * turns the hint into a LoadRequest and loads from that request. Results always return wrapped by
 * ObjectWrapperUtil: a wrapped null for rejected input or a missing policy, and RemoteException
 * for failed loads.
 */
package com.huawei.hms.ads.dynamicloader;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.ads.dynamic.IDynamicLoader;
import com.huawei.hms.ads.dynamic.IObjectWrapper;
import com.huawei.hms.ads.dynamicloader.versionstrategy.VersionStrategyFactory;
import com.huawei.hms.ads.uiengineloader.LoaderLogger;
import com.huawei.hms.ads.uiengineloader.ObjectWrapperUtil;
import com.huawei.hms.ads.uiengineloader.VersionPolicy;
import com.huawei.hms.ads.uiengineloader.PluginLoadResult;
import com.huawei.hms.ads.uiengineloader.LoadRequest;

public final class DynamicLoaderStub extends IDynamicLoader.Stub {
    private static final String tag = StringLookup.lookup("", "");

    /**
     * Bundle key for the policy version; both load and loadByVersion read it.
     */
    private static final String versionKey = StringLookup.lookup("", "");

    /**
     * Static, so it is shared by all callers and overwritten with the request name on every
     * versioned load, before the policy lookup. The version 0 route leaves it untouched.
     */
    public static String lastRequestName;

    private static IObjectWrapper loadByVersion(Context callingContext, Bundle payload)
            throws RemoteException {
        String hintDescription = payload.getString(StringLookup.lookup("", ""));
        lastRequestName = payload.getString(StringLookup.lookup("", ""));
        int policyVersion = payload.getInt(versionKey);
        // A default is supplied, so a missing entry still yields a value to log and to copy into
        // the request.
        String aggregatedEntry = payload.getString(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        LoaderLogger.info(tag, StringLookup.lookup("", "")
                + hintDescription + StringLookup.lookup("", "")
                + policyVersion + StringLookup.lookup("", "")
                + aggregatedEntry);
        try {
            VersionPolicy versionPolicy = VersionStrategyFactory.getVersionPolicy(policyVersion);
            // A null policy is answered with a wrapped null rather than an exception, unlike the
            // null checks that follow.
            if (null == versionPolicy) {
                LoaderLogger.error(tag, StringLookup.lookup("", ""));
                return ObjectWrapperUtil.wrap(null);
            } else {
                PluginLoadResult loadResult = versionPolicy.createLoadResult(callingContext, payload);
                if (null == loadResult) {
                    // RemoteException is an Exception, so this throw and the one below are caught
                    // by the generic handler further down. That handler logs the class name and
                    // throws a new RemoteException in place of this one.
                    throw new RemoteException(StringLookup.lookup("", ""));
                }
                // Two load steps: the hint string becomes a LoadRequest. That request, after
                // receiving the aggregated entry as extraInfo, is passed to the second load
                // overload, which produces the object returned to the caller.
                LoadRequest loadRequest = loadResult.load(callingContext, hintDescription);
                if (null == loadRequest) {
                    throw new RemoteException(StringLookup.lookup("", ""));
                }
                loadRequest.extraInfo = aggregatedEntry;
                return ObjectWrapperUtil.wrap(loadResult.load(callingContext, loadRequest));
            }
        } catch (Bootstrap ex) {
            LoaderLogger.error(tag, StringLookup.lookup("", "") + ex.getMessage());
            Bundle bundleResult = ex.resultBundle;
            if (null == bundleResult) {
                throw new RemoteException(StringLookup.lookup("", "") + ex.getMessage());
            } else {
                LoaderLogger.error(tag, StringLookup.lookup("", ""));
                return ObjectWrapperUtil.wrap(bundleResult);
            }
        } catch (Exception ex) {
            LoaderLogger.error(tag, StringLookup.lookup("", "")
                    + ex.getClass().getSimpleName());
            throw new RemoteException(StringLookup.lookup("", ""));
        }
    }

    @Override
    public final IObjectWrapper load(IObjectWrapper contextWrapper, String message,
            int logLevel, IObjectWrapper bundleWrapper) throws RemoteException {
        // Checks run in order: a null context wrapper, then a payload that is not a Bundle
        // (including null), each give a wrapped null without reaching either loading route.
        if (null == contextWrapper) {
            LoaderLogger.error(tag, StringLookup.lookup("", ""));
            return ObjectWrapperUtil.wrap(null);
        } else {
            Context callingContext = (Context) ObjectWrapperUtil.unwrap(contextWrapper);
            Object extraPayload = ObjectWrapperUtil.unwrap(bundleWrapper);
            if (!(extraPayload instanceof Bundle)) {
                LoaderLogger.error(tag, StringLookup.lookup("", ""));
                return ObjectWrapperUtil.wrap(null);
            }
            Bundle payload = (Bundle) extraPayload;
            int policyVersion = payload.getInt(versionKey, 0);
            LoaderLogger.info(tag, StringLookup.lookup("", "") + policyVersion);
            // Example: a bundle without the version key reads as 0 and takes the DeepLinkListener
            // route, while a stored 2 goes to loadByVersion.
            if (0 == policyVersion) {
                DeepLinkListener.init(callingContext);
                return ObjectWrapperUtil.wrap(DeepLinkListener.load(callingContext, payload));
            } else {
                return loadByVersion(callingContext, payload);
            }
        }
    }
}
