/*
 * Runs plugin services inside the host process. Start, bind, stop and unbind calls create, wire up
 * and destroy PluginService instances loaded from a plugin's class loader, with at most one
 * instance per ComponentName. Each state change runs on the main thread: directly when the caller
 * is already on it, or else posted through mainHandler. Start and bind calls made before
 * Zeus.hasInit() are queued in pendingTasks instead. The maps below share the per-component state:
 * the live service, its cached binder, its bound callbacks and each callback's intent, plus start
 * and stop flags, from which tryDestroyService decides when a service may go.
 */
package com.bytedance.pangle.service.connection;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.bytedance.pangle.IPluginService;
import com.bytedance.pangle.IServiceCallback;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.pangle.service.PluginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 插件service 的内部代理的 Service
 */
public class PluginServiceStub extends IPluginService.Stub {
    @Override
    public IBinder asBinder() {
        return null;
    }

    /*****************************************************************************
     *               getInstance
     *****************************************************************************/
    private static volatile PluginServiceStub instance;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static PluginServiceStub getInstance() {
        if (instance == null) {
            synchronized (PluginServiceStub.class) {
                if (instance == null) {
                    instance = new PluginServiceStub();
                }
            }
        }
        return instance;
    }

    private PluginServiceStub() {

    }

    /**
     * Binder returned by onBind, cached per component so onBind runs once until destroyService
     * clears it; a null binder is cached too.
     */
    private final HashMap<ComponentName, IBinder> binders = new HashMap<>();
    /**
     * Holds an entry only while a component has at least one bound callback; the entry is removed
     * when its set empties, so tryDestroyService reads a missing key as "no bindings".
     */
    private final HashMap<ComponentName, ConnectionSet> connections = new HashMap<>();
    /**
     * Intent each callback bound with, handed to onUnbind when that callback is the last one to
     * leave its component.
     */
    private final ConnectionIntentMap<Intent> connectionIntents = new ConnectionIntentMap<>();

    /**
     * 当前启动或绑定正在用service
     */
    private final HashMap<ComponentName, PluginService> services = new HashMap<>();
    /**
     * Components started through startService; while one is present here, its bindings ending
     * alone do not destroy it.
     */
    private final HashSet<ComponentName> startedServices = new HashSet<>();
    /**
     * Components that markForDestroy was called for while they had a live service; a started
     * service needs this flag before it can be destroyed.
     */
    private final HashSet<ComponentName> unbindRequested = new HashSet<>();

    /**
     * The first start of a component creates it (onCreate) and records it. Every call, first or
     * repeated, then flags it as started and delivers onStartCommand with flags 0 and startId 0.
     * Example: two starts give one onCreate and two onStartCommand calls. If creation fails, the
     * component is returned without being flagged, so no state is left behind.
     */
    private synchronized ComponentName startServiceLocked(Intent intent, String process) {
        final ComponentName component = intent.getComponent();

        if (!services.containsKey(component)) {
            PluginService pluginService = createService(intent, process);
            if (pluginService == null) {
                return component;

            }
            services.put(component, pluginService);
        }
        startedServices.add(component);


        // This provides the ability to startService() multiple times.
        PluginService pluginService = services.get(component);
        if (pluginService != null) {
            pluginService.onStartCommand(intent, 0, 0);
        }

        return component;
    }

    /**
     * onCreate runs only for an instance that was loaded and attached; null tells both callers
     * that creation failed, and they then record nothing.
     */
    private static com.bytedance.pangle.service.PluginService createService(Intent intent, String process) {
        com.bytedance.pangle.service.PluginService pluginService = loadService(intent, process);
        if (pluginService != null) {
            pluginService.onCreate();
        }
        return pluginService;
    }

    /**
     * The process string selects the plugin from PluginManager and is passed to Zeus.loadPlugin.
     * The component's class is then loaded through that plugin's class loader, built with its
     * no-argument constructor and attached to the plugin. Any exception is reported together with
     * the loadPlugin result (false if the failure came before it returned) and gives null.
     */
    private static PluginService loadService(Intent intent, String process) {
        ComponentName component = intent.getComponent();
        final Plugin plugin = PluginManager.getInstance().getPlugin(process);
        boolean loadPlugin = false;
        try {
            loadPlugin = Zeus.loadPlugin(process);
            Class<?> clazz = plugin.mClassLoader.loadClass(component.getClassName());
            PluginService pluginService = (PluginService) clazz.newInstance();
            pluginService.attach(plugin);
            return pluginService;
        } catch (Exception e) {
            ZeusLogger.errReport(StringLookup.get("", ""), StringLookup.get("", "").concat(String.valueOf(loadPlugin)), e);
            return null;
        }
    }

    /**
     * Only a call on the main thread after initialisation runs synchronously. Otherwise the work
     * is posted or queued and the intent's component is returned at once, whether or not creation
     * later succeeds.
     */
    @Override
    public final ComponentName startService(Intent intent, String process) {
        if (Zeus.hasInit()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return startServiceLocked(intent, process);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        startServiceLocked(intent, process);
                    }
                });
            }
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public final void run() {
                    startServiceLocked(intent, process);
                }
            });
        }
        return intent.getComponent();
    }

    /**
     * Unlike start and bind, this is not gated on Zeus.hasInit(). It returns true in every case,
     * whether or not a service was running or gets destroyed.
     */
    @Override
    public final boolean stopService(final Intent intent, final String process) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getInstance().markForDestroy(intent.getComponent());
            return true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                getInstance().markForDestroy(intent.getComponent());
            }
        });
        return true;
    }

    /**
     * A service that was never started is destroyed as soon as it has no connections entry; a
     * started one also needs its unbindRequested flag. Example: a service is started and bound by
     * one callback, and stopService sets the flag but the binding keeps it alive; the later unbind
     * removes the connections entry and this call destroys it. Returns whether the service was
     * destroyed.
     */
    private boolean tryDestroyService(ComponentName componentName) {
        if (!startedServices.contains(componentName)) {
            if (connections.get(componentName) == null) {
                destroyService(componentName);
                return true;
            }
            return false;
        } else if (unbindRequested.contains(componentName) && !connections.containsKey(componentName)) {
            destroyService(componentName);
            return true;
        }
        return false;
    }

    /**
     * All per-component state is cleared before onDestroy, so a later start or bind creates a
     * fresh instance and calls onBind again.
     */
    private void destroyService(ComponentName componentName) {
        PluginService pluginService = services.remove(componentName);
        unbindRequested.remove(componentName);
        binders.remove(componentName);
        startedServices.remove(componentName);

        if (pluginService != null) {
            pluginService.onDestroy();
        }
    }

    /**
     * Components without a live service are ignored, so a stop before any start or bind leaves no
     * flag behind to affect a later start. Returns true only when this call destroyed the service.
     */
    public final synchronized boolean markForDestroy(ComponentName componentName) {
        if (services.containsKey(componentName)) {
            unbindRequested.add(componentName);
            return tryDestroyService(componentName);
        }
        return false;
    }

    /**
     * Threading matches startService. Only the synchronous path can return false, when the service
     * cannot be created. Deferred binds return true, and a RemoteException from their
     * onServiceConnected is reported rather than thrown.
     */
    @Override
    public final boolean bindService(final Intent intent, final IServiceCallback conn, final int flags, final String process) throws RemoteException {
        if (Zeus.hasInit()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return bindServiceLocked(intent, conn, process);
            }
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        bindServiceLocked(intent, conn, process);
                    } catch (RemoteException e) {
                        ZeusLogger.errReport(StringLookup.get("", ""), StringLookup.get("", ""), e);
                    }
                }
            });
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public final void run() {
                    try {
                        bindServiceLocked(intent, conn, process);
                    } catch (RemoteException e) {
                        ZeusLogger.errReport(StringLookup.get("", ""), StringLookup.get("", ""), e);
                    }
                }
            });
        }

        return true;
    }

    /**
     * Finds the first component whose set matches the callback by identity or id, then removes the
     * callback and its intent. When the set empties, it drops the component and calls onUnbind
     * with that intent before trying to destroy it. Returning right after the change ends the
     * keySet iteration once connections has been modified, and it means a callback bound to
     * several components is unbound from one per call. Unknown callbacks change nothing.
     */
    private synchronized void unbindConnection(IServiceCallback conn) {
        ConnectionSet stringClientConnectionConcurrentHashMap;
        for (ComponentName componentName : connections.keySet()) {
            stringClientConnectionConcurrentHashMap = connections.get(componentName);
            if (stringClientConnectionConcurrentHashMap.contains(conn)) {
                stringClientConnectionConcurrentHashMap.remove(conn);
                Intent intent = connectionIntents.remove(conn);
                if (stringClientConnectionConcurrentHashMap.size() == 0) {
                    connections.remove(componentName);
                    PluginService pluginService = services.get(componentName);
                    if (pluginService != null) {
                        pluginService.onUnbind(intent);
                    }

                }
                tryDestroyService(componentName);
                return;
            }
        }
    }

    /**
     * A service created here is not flagged as started, so it lives only as long as its bindings.
     * When the cached binder is null, no callback is recorded or notified, yet true is returned. A
     * callback already in the set, or one with the same id, is neither notified again nor given a
     * new intent.
     */
    private synchronized boolean bindServiceLocked(Intent intent, IServiceCallback conn, String processName) throws RemoteException {
        final ComponentName component = intent.getComponent();
        if (!services.containsKey(component)) {
            com.bytedance.pangle.service.PluginService pluginService = createService(intent, processName);
            if (pluginService == null) {
                return false;
            }
            services.put(component, pluginService);
        }
        PluginService pluginService = services.get(component);
        if (!binders.containsKey(component)) {
            IBinder binder = pluginService.onBind(intent);
            binders.put(component, binder);
        }
        IBinder iBinder = binders.get(component);

        if (iBinder != null) {
            if (connections.containsKey(component)) {
                if (!connections.get(component).contains(conn)) {
                    connections.get(component).add(conn);
                    connectionIntents.put(conn, intent);
                    conn.onServiceConnected(component, iBinder);
                }
            } else {
                ConnectionSet stringClientConnectionConcurrentHashMap = new ConnectionSet();
                stringClientConnectionConcurrentHashMap.add(conn);
                connections.put(component, stringClientConnectionConcurrentHashMap);
                connectionIntents.put(conn, intent);
                conn.onServiceConnected(component, iBinder);
            }
        }
        return true;
    }


    /**
     * Not gated on Zeus.hasInit(); off the main thread the unbind is posted.
     */
    @Override
    public final void unbindService(final IServiceCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unbindConnection(callback);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                unbindConnection(callback);
            }
        });
    }


    /**
     * Main-thread handler through which off-thread calls run their work, so the shared maps are
     * changed only from the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Start and bind work received before Zeus.hasInit(); this class only adds to the list.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();


    // A set of callbacks that also treats two callbacks with the same id as equal.
    final class ConnectionSet extends HashSet<IServiceCallback> {
        /**
         * Tries an exact hash lookup first, then a linear scan comparing each stored callback's
         * getId() with the argument's, so a different object with the same id counts as present.
         * An entry whose getId() throws RemoteException is skipped, and an argument that is not a
         * callback gives false.
         */
        @Override
        public final boolean contains(@Nullable Object o) {
            if (super.contains(o)) {
                return true;
            }
            if (o instanceof IServiceCallback) {
                Iterator<IServiceCallback> iterator = iterator();
                while (iterator.hasNext()) {
                    try {
                        if (iterator.next().getId() == ((IServiceCallback) o).getId()) {
                            return true;
                        }
                    } catch (RemoteException ignored) {
                        ignored.printStackTrace();
                    }
                }
            } else {
                return false;
            }
            return false;
        }

        /**
         * Removes the exact object if held; otherwise removes the first stored callback whose id
         * equals the argument's.
         */
        @Override
        public final boolean remove(@Nullable Object o) {
            if (super.remove(o)) {
                return true;
            }
            Iterator<IServiceCallback> iterator = iterator();
            IServiceCallback finCallback = null;
            while (iterator.hasNext()) {
                try {
                    IServiceCallback callback = iterator.next();
                    if (callback.getId() == ((IServiceCallback) o).getId()) {
                        finCallback = callback;
                        break;
                    }
                } catch (RemoteException ignored) {
                    ignored.printStackTrace();
                }
            }
            return super.remove(finCallback);
        }
    }

    // A map keyed by callbacks that matches keys the same way as ConnectionSet.
    final class ConnectionIntentMap<T> extends HashMap<IServiceCallback, T> {
        /**
         * Same matching as ConnectionSet.contains, applied to the keys.
         */
        @Override
        public final boolean containsKey(@Nullable Object key) {
            if (super.containsKey(key)) {
                return true;
            }
            if (key instanceof IServiceCallback) {
                Iterator<IServiceCallback> iterator = keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        if (iterator.next().getId() == ((IServiceCallback) key).getId()) {
                            return true;
                        }
                    } catch (RemoteException ignored) {
                        ignored.printStackTrace();
                    }
                }
            } else {
                return false;
            }
            return false;
        }

        /**
         * Tries the exact key first; when that yields null, the first key with the argument's id
         * is removed and its value returned.
         */
        @Nullable
        @Override
        public final T remove(@Nullable Object key) {
            T remove = super.remove(key);
            if (remove != null) {
                return remove;
            }
            Iterator<IServiceCallback> iterator = keySet().iterator();
            IServiceCallback finCallback = null;
            while (iterator.hasNext()) {
                try {
                    IServiceCallback callback = iterator.next();
                    if (callback.getId() == ((IServiceCallback) key).getId()) {
                        finCallback = callback;
                        break;
                    }
                } catch (RemoteException ignored) {
                    ignored.printStackTrace();
                }
            }
            return super.remove(finCallback);
        }
    }
}
