// Stand-in for the vivo ad SDK's install watcher: tells the listener of a package when that package is added.
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.vivo.ic.dm.DownloadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadStateManager {
    private static final DownloadStateManager INSTANCE = new DownloadStateManager();
    private final Map<String, DownloadStateListener> listeners = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public interface DownloadStateListener {
        void onReceive(Context context, Intent intent);
    }

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    /** Watches installs once; needs the download manager's context. */
    public synchronized void registerReceiver() {
        Context context = DownloadManager.getInstance().getContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                DownloadStateListener l = data == null ? null : listeners.get(data.getSchemeSpecificPart());
                if (l != null) {
                    l.onReceive(c, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void addListener(String packageName, DownloadStateListener listener) {
        if (packageName != null && listener != null) {
            listeners.put(packageName, listener);
        }
    }

    public void removeListener(String packageName) {
        if (packageName != null) {
            listeners.remove(packageName);
        }
    }

    public void stopWatching(String packageName) {
        removeListener(packageName);
    }
}
