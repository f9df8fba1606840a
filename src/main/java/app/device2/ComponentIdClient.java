/*
 * Binds to a remote service named by an explicit component, waits for the service's binder, reads
 * one string through DeviceIdProxy and passes it to the callback. fetchId blocks its thread on
 * idQueue until onServiceConnected puts the binder there. Android delivers ServiceConnection
 * callbacks on the main thread, so fetchId must run on another thread. DeviceIdFetcher calls it
 * from a worker thread. Once binding succeeds, the finally block unbinds the connection after the
 * read.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.concurrent.LinkedBlockingQueue;

public class ComponentIdClient {
    private Context context;

    public ComponentIdClient(Context context) {
        this.context = context;
    }

    public void fetchId(final DeviceIdFetcher.ResultCallback callback) {
        try {
            // The package lookup result is discarded and any exception is swallowed, so this step
            // never decides whether binding is attempted.
            PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(),
                    (String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}), 0);
        } catch (Exception e) {
        }

        Intent intent = new Intent();
        intent.setAction((String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}));
        intent.setComponent(new ComponentName(
                (String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{}),
                (String) ReflectBridge.call(16777217, 0, 0L, (String) StringLookup.lookup("", ""), new byte[]{})));

        // If binding is refused, fetchId returns without calling the callback, so the caller gets
        // no result at all.
        boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bindResult) {
            return;
        }

        try {
            // take() has no timeout. If the service never connects, this thread stays blocked and
            // the unbind in finally is never reached.
            IBinder binder = idQueue.take();
            DeviceIdProxy remoteTokenProxy = new DeviceIdProxy(binder);
            String result = remoteTokenProxy.queryString();
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Exception e) {
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * The same instance is used for bindService and unbindService, as Android requires to match
     * the two calls.
     */
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            try {
                // The queue holds one binder. A second connection arriving before take() would
                // make put block the callback thread.
                idQueue.put(service);
            } catch (Exception e) {
            }
        }
    };
    public final LinkedBlockingQueue<IBinder> idQueue = new LinkedBlockingQueue<>(1);
}
