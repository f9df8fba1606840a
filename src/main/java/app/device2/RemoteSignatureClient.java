package app.device2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import app.strings.StringLookup;

/** Binds a vendor's id service and reads the id from it (off the main thread). */
public class RemoteSignatureClient {
    private final Context context;
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public RemoteSignatureClient(Context context) {
        this.context = context;
    }

    public void queryWithCallback(DeviceIdFetcher.ResultCallback callback) {
        Intent intent = new Intent((String) ReflectBridge.call(16777217, 0, 0L, StringLookup.lookup("", ""), new byte[]{}));
        intent.setPackage((String) ReflectBridge.call(16777217, 0, 0L, StringLookup.lookup("", ""), new byte[]{}));
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return;
        }
        try {
            String result = new DeviceIdProxy(binderQueue.take()).queryString();
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Exception ignored) {
            // service gone or interrupted
        } finally {
            context.unbindService(connection);
        }
    }
}
