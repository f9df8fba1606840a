/*
 * Connects to a remote auth service and resolves cache keys either through that binder or through
 * a provider. Events and freshness checks are routed to the CachingClient singleton. The
 * ServiceConnection built in the constructor stores the binder interface on connect, clears it on
 * disconnect, and wakes one thread waiting on lock once connected.
 */
package com.oplus.stdid.sdk;

import app.pagecache.ProviderServiceClient;

import app.settings2.LogUtil;

import app.strings.StringLookup;

import ipc.token.IAuthService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class RemoteServiceClient extends ProviderServiceClient  {

    public static class SingletonHolder {
        public static final RemoteServiceClient INSTANCE = new RemoteServiceClient();
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(StringLookup.lookup("",""), StringLookup.lookup("",""));
        intent.setComponent(componentName);
        intent.setAction(StringLookup.lookup("",""));
        LogUtil.debug(StringLookup.lookup("",""));
        return intent;
    }

    @Override
    public String resolveName(String cacheKey) {
        try {
            if (useProvider) {
                return callProvider(cacheKey);
            } else {
                return ((IAuthService) mService).requestAuth(packageName, serviceAction, cacheKey);
            }
        } catch (NullPointerException e) {
            LogUtil.logException(StringLookup.lookup("",""), e);
        } catch (Exception e) {
            LogUtil.logException(StringLookup.lookup("",""), e);
        }
        return cacheKey == StringLookup.lookup("", "") ? StringLookup.lookup("", "") : "";
    }

    @Override
    public void notifyEvent(Context context, String eventKey, String eventValue) {
        CachingClient.SingletonHolder.INSTANCE.put(context, eventKey, eventValue);
    }

    @Override
    public boolean isServiceKnown(String key) {
        // Service knowledge is judged by the cached entry being fresh, while provider knowledge
        // only needs it cached at all.
        return CachingClient.SingletonHolder.INSTANCE.isFresh(key);
    }

    @Override
    public boolean isProviderKnown(String key) {
        return CachingClient.SingletonHolder.INSTANCE.isCached(key);
    }

    public RemoteServiceClient() {
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.debug(StringLookup.lookup("",""));
                // mService is set before linkToDeath, so a failure to link is logged while the
                // interface stays usable.
                mService = IAuthService.Stub.asInterface(service);
                try {
                    service.linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    LogUtil.logException(StringLookup.lookup("",""), e);
                } catch (Exception e) {
                    LogUtil.logException(StringLookup.lookup("",""), e);
                }
                synchronized (lock) {
                    LogUtil.debug(StringLookup.lookup("",""));
                    // notify wakes a single thread waiting on lock.
                    lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.debug(StringLookup.lookup("",""));
                // With mService null, the binder path in resolveName throws a NullPointerException
                // and returns the fallback.
                mService = null;
            }
        };
    }
}
