package app.pagecache;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the id-service clients: binds the service that {@link #createBindIntent()} names, waits for the
 * connection, then asks it (or, when it can't be bound, its content provider) for each key and hands the
 * answers on. The two client copies in the app name the same hooks differently; each pair forwards to its
 * twin, so a subclass overrides one name of each pair.
 */
public abstract class ProviderServiceClient {
    private static final long BIND_TIMEOUT_MS = 3000L;

    public Context context;
    public String packageName;
    public String authority;
    public String serviceAction;
    public boolean useProvider;
    public boolean bindable;
    public IInterface service;
    public IInterface mService;
    public ServiceConnection connection;
    public final Object lock = new Object();
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            service = null;
            mService = null;
        }
    };

    public Intent createBindIntent() {
        return createServiceIntent();
    }

    public Intent createServiceIntent() {
        return createBindIntent();
    }

    public String query(String name) {
        return resolveName(name);
    }

    public String resolveName(String name) {
        return query(name);
    }

    public void initialize(Context context, String key, String value) {
        notifyEvent(context, key, value);
    }

    public void notifyEvent(Context context, String key, String value) {
        initialize(context, key, value);
    }

    public boolean isEnabled(String name) {
        return isServiceKnown(name);
    }

    public boolean isServiceKnown(String name) {
        return isEnabled(name);
    }

    public boolean isSupported(String name) {
        return isProviderKnown(name);
    }

    public boolean isProviderKnown(String name) {
        return isSupported(name);
    }

    /** Asks the service for each key (skipping fresh ones unless noCache) and hands every answer on. Off the main thread. */
    public void connectAndSend(Context context, List<String> keys, boolean noCache) {
        if (this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        packageName = this.context.getPackageName();
        useProvider = !connect();
        for (String key : new ArrayList<>(keys)) {
            if (!noCache && isEnabled(key)) {
                continue;
            }
            initialize(this.context, key, query(key));
        }
    }

    /** Binds the service once and waits for it; false when it can't be reached. */
    private boolean connect() {
        if (isConnected()) {
            return true;
        }
        if (connection == null) {
            return false;
        }
        synchronized (lock) {
            try {
                Intent intent = createBindIntent();
                if (intent == null || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    return false;
                }
                lock.wait(BIND_TIMEOUT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                return false;
            }
        }
        return isConnected();
    }

    private boolean isConnected() {
        return service != null || mService != null;
    }

    /** Reads one key through the service's content provider. */
    public String callProvider(String name) {
        String target = authority != null ? authority : serviceAction;
        Bundle result = context.getContentResolver().call(Uri.parse("content://" + target), name, packageName, null);
        return result == null ? "" : result.getString(name, "");
    }
}
