/*
 * Keeps one process-wide binding to a remote download service and routes requests to it. The first
 * bind decrypts the service action, the required service package and the host package from the
 * config. It then resolves the action to a single service component and binds through the shared
 * ServiceConnection. send stamps each request with the host package and either forwards it over
 * the binder or queues it while none is held. onServiceConnected stores the binder, flushes the
 * queue and notifies listeners, all under lock.
 */
package com.ss.android.downloadlib.ipc;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.appdownloader.rom.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdLoadListener {

    /**
     * Shared by every call and empty until the first bind decrypts them, which is why bind tests
     * serviceAction for emptiness.
     */
    private static String serviceAction = "";
    private static String servicePackage = "";
    private static String hostPackage = "";

    private Context appContext;
    private boolean autoRebind = true;
    /**
     * Remembered so that send can rebind with the same flag the caller last passed to bind.
     */
    private boolean bindFlag = false;
    private volatile boolean connecting = false;
    /**
     * Holds requests that arrived while no binder was held; it is drained by flushPending and
     * cleared by unbind.
     */
    private final List<Pair<MaterialHelper, IDownloadCallback>> pendingRequests = new ArrayList<>();
    public IDownloadService downloadService;
    public final List<AdLoadListener.ConnectionListener> listeners = new ArrayList<>();

    /**
     * Both callbacks take lock, the same monitor send holds, so no request can be queued between
     * the binder being assigned and the queue being flushed.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                AdLoadListener.this.setConnecting(false);
                AdLoadListener.this.downloadService = IDownloadService.Stub.asInterface(service);
                AdLoadListener.this.flushPending();
                for (ConnectionListener listener : AdLoadListener.this.listeners) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                AdLoadListener.this.setConnecting(false);
                AdLoadListener.this.downloadService = null;
                for (ConnectionListener listener : AdLoadListener.this.listeners) {
                    listener.onDisconnected();
                }
            }
        }
    };

    private static volatile AdLoadListener instance;
    private String fallbackName = "";
    public final Object lock = new Object();

    private AdLoadListener() {
    }

    /**
     * Uses double-checked locking; the volatile field makes the constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static AdLoadListener getInstance() {
        if (instance == null) {
            synchronized (AdLoadListener.class) {
                if (instance == null) {
                    instance = new AdLoadListener();
                }
            }
        }
        return instance;
    }

    /**
     * The service is unbound only while a binder is held, but listeners and queued requests are
     * dropped either way.
     */
    public void unbind() {
        if (this.downloadService != null) {
            this.appContext.unbindService(this.connection);
            downloadService = null;
        }
        this.listeners.clear();
        this.pendingRequests.clear();
    }

    /**
     * Relies on downloadService being non-null; onServiceConnected calls it right after assigning
     * the binder. A RemoteException on one entry is printed and the remaining entries are still
     * sent.
     */
    public void flushPending() {
        for (Pair<MaterialHelper, IDownloadCallback> entry : this.pendingRequests) {
            try {
                this.downloadService.sendRequest(entry.first, entry.second);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        this.pendingRequests.clear();
    }

    public boolean isConnecting() {
        return this.connecting;
    }

    /**
     * Returns true without binding when context is null, or when a binder or a connection attempt
     * already exists. Otherwise it returns the result of bindService.
     */
    public boolean bind(Context context, boolean enabled) {
        // Service action and packages are read from the config once.
        if (TextUtils.isEmpty(serviceAction)) {
            JSONObject configJson = DownloadComponents.getConfig();
            String key = configJson.optString(StringLookup.lookup("", ""));
            serviceAction = StringUtils.decrypt(configJson.optString(StringLookup.lookup("", "")), key);
            servicePackage = StringUtils.decrypt(configJson.optString(StringLookup.lookup("", "")), key);
            hostPackage = StringUtils.decrypt(configJson.optString(StringLookup.lookup("", "")), key);
        }
        this.bindFlag = enabled;
        if (context == null) {
            return true;
        }
        this.appContext = context.getApplicationContext();
        // When no host package was decrypted, the app's own package name is used.
        if (TextUtils.isEmpty(hostPackage)) {
            hostPackage = this.appContext.getPackageName();
        }
        if (this.downloadService != null || this.isConnecting()) {
            return true;
        }
        Intent intent = this.buildServiceIntent(context);
        // Flag 1 is BIND_AUTO_CREATE, combined here with BIND_WAIVE_PRIORITY.
        return this.appContext.bindService(intent, this.connection, 1 | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Builds an explicit intent only when exactly one service matches the decrypted action and
     * that service is in servicePackage. Zero matches, several matches or a different package all
     * return null. For example, two matching services return null even if one is in the right
     * package.
     */
    public Intent buildServiceIntent(Context context) {
        Intent templet = new Intent();
        templet.setAction(serviceAction);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(templet, 0);
        if (resolveInfoList != null && resolveInfoList.size() == 1) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.serviceInfo.packageName;
                String className = resolveInfo.serviceInfo.name;
                if (servicePackage.equals(packageName)) {
                    final ComponentName component = new ComponentName(packageName, className);
                    final Intent intent = new Intent(templet);
                    intent.setComponent(component);
                    return intent;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Under lock, a live binder gets the request directly. Otherwise the request is queued only if
     * a connection is in progress or bind reports success, and it is not kept when bind returns
     * false.
     */
    public void send(MaterialHelper request, IDownloadCallback callback) {
        synchronized (lock) {
            request.packageName = hostPackage;
            // An empty tag falls back to fallbackName.
            if (TextUtils.isEmpty(request.tag)) {
                request.tag = fallbackName;
            }
            IDownloadService service = this.downloadService;
            if (service != null) {
                try {
                    service.sendRequest(request, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                if (this.isConnecting() || this.bind(this.appContext, bindFlag)) {
                    this.pendingRequests.add(Pair.create(request, callback));
                }
            }
        }
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }
}
