// Stand-in for the MobAd SDK's package install monitor (called members only): keeps the ad packages whose install
// was started and, once the system reports one of them added, hands it to its callback.
package com.ixtavio.mobad.cmn.service.pkginstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PackageInstallMonitor {
    private static volatile PackageInstallMonitor instance;

    private final Context context;
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final Set<InstallInfo> callbacks = new CopyOnWriteArraySet<>();
    private BroadcastReceiver receiver;

    /** Told of an ad's package that was installed, removed or updated. */
    public interface InstallInfo {
        void onPackageInstalled(AdItemData adItemData, String packageName);

        void onPackageRemoved(AdItemData adItemData, String packageName);

        void onPackageUpdated(AdItemData adItemData, String packageName);
    }

    private static final class Pending {
        final InstallInfo callback;
        final AdItemData adItemData;

        Pending(InstallInfo callback, AdItemData adItemData) {
            this.callback = callback;
            this.adItemData = adItemData;
        }
    }

    private PackageInstallMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PackageInstallMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageInstallMonitor.class) {
                if (instance == null) {
                    instance = new PackageInstallMonitor(context);
                }
            }
        }
        return instance;
    }

    /** Starts listening for added packages. */
    public synchronized void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getData() != null) {
                    onPackageAdded(intent.getData().getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Tells the callback of every package added from now on. */
    public void register(InstallInfo callback) {
        if (callback != null) {
            callbacks.add(callback);
            start();
        }
    }

    public void startInstall(String packageName, AdSession session, AdItemData adItemData) {
        startInstall(packageName, session, null, adItemData);
    }

    public void startInstall(String packageName, AdSession session, InstallInfo callback, AdItemData adItemData) {
        if (packageName == null) {
            return;
        }
        pending.put(packageName, new Pending(callback, adItemData));
        start();
    }

    /** Forgets the installs a callback waits for. */
    public void removeCallback(InstallInfo callback) {
        if (callback == null) {
            return;
        }
        for (Map.Entry<String, Pending> entry : pending.entrySet()) {
            if (entry.getValue().callback == callback) {
                pending.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    private void onPackageAdded(String packageName) {
        Pending entry = packageName == null ? null : pending.remove(packageName);
        if (entry != null && entry.callback != null) {
            entry.callback.onPackageInstalled(entry.adItemData, packageName);
        }
        for (InstallInfo callback : callbacks) {
            callback.onPackageInstalled(entry != null ? entry.adItemData : null, packageName);
        }
    }
}
