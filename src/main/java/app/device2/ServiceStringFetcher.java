/*
 * Binds to a service named by two looked-up strings and waits for its binder. It wraps the binder
 * in DeviceIdProxy, passes the queried string to the callback, then unbinds. The ServiceConnection
 * hands the binder over through a one-slot queue, so fetch blocks in take until onServiceConnected
 * runs.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceStringFetcher {
    DeviceIdProxy serviceBinder;
    /**
     * The queue has capacity 1, so offer drops a second binder instead of blocking when the slot
     * is still full.
     */
    final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            binderQueue.offer(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private Context context;

    public ServiceStringFetcher(Context context) {
        this.context = context;
    }

    public void fetch(DeviceIdFetcher.ResultCallback callback) {
        Intent intent = new Intent();
        intent.setClassName((String) ReflectBridge.call(16777217, 0, 0, StringLookup.lookup("", ""), new byte[]{}), (String) ReflectBridge.call(16777217, 0, 0, StringLookup.lookup("", ""), new byte[]{}));
        // Android delivers onServiceConnected on the main thread. Calling fetch from the main
        // thread would therefore block forever in take.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                serviceBinder = new DeviceIdProxy(binderQueue.take());
                if (serviceBinder != null) {
                    String queryResult = serviceBinder.queryString();
                    if (callback != null) {
                        callback.onResult(queryResult);
                    }
                }
            } catch (Throwable ignore) {
            }
            // Reached after any outcome of the query, including an interrupted wait or a failing
            // call, because those are swallowed above.
            context.unbindService(serviceConnection);
        }
    }
}
