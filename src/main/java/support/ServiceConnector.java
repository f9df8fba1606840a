package support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds the service an intent names, turns its binder into the service interface and reads one answer from it,
 * then unbinds. Waits at most {@link #TIMEOUT_SECONDS} for the connection; null when the service can't be had.
 * Off the main thread only (the binding's callback comes on the main thread).
 */
public class ServiceConnector<S, R> {
    private static final long TIMEOUT_SECONDS = 5;

    private final Context context;
    private final Intent intent;
    private final Converter<S, R> converter;

    public ServiceConnector(Context context, Intent intent, Converter<S, R> converter) {
        this.context = context;
        this.intent = intent;
        this.converter = converter;
    }

    public R execute() {
        return connect();
    }

    public R connect() {
        if (context == null || intent == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final IBinder[] bound = new IBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS) || bound[0] == null) {
                return null;
            }
            return converter.convert(converter.asInterface(bound[0]));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (RemoteException | RuntimeException e) {
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (RuntimeException ignored) {
                // never bound
            }
        }
    }

    /** Turns the binder into the service interface and reads the answer; the two binder names pass on to each other. */
    public interface Converter<S, R> {
        default S asInterface(IBinder binder) {
            return fromBinder(binder);
        }

        default S fromBinder(IBinder binder) {
            return asInterface(binder);
        }

        R convert(S service) throws RemoteException;
    }
}
