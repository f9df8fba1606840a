/*
 * Keeps the newest location fix from each of two providers and hands out rounded coordinates,
 * refreshing them in the background when they grow stale. getInstance gives the single instance.
 * init stores the application context, registers a ForegroundMonitor, starts a handler thread and
 * submits a last-known-location load to the Throttler; release undoes this. getLocation answers
 * from the cache at once and, if a fix is expired, submits a refresh. The refresh runs on the
 * thread pool and blocks on a CountDownLatch until the listener saves a fix, a timeout passes, or
 * ForegroundCheckTask or release counts it down.
 */
package com.ixtavio.mobad.location;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.location.util.throttle.LocationTask;
import com.ixtavio.mobad.location.util.throttle.TaskCallback;
import com.ixtavio.mobad.location.util.throttle.Throttler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LocationHelper {
    private static LocationHelper instance;

    Context context;

    /**
     * Replaced by each fix request after it asks for updates. It is counted down by the listener
     * on a new fix, by ForegroundCheckTask when the app leaves the foreground, and by release; any
     * of these ends the requester's wait.
     */
    volatile CountDownLatch latch;
    volatile LocationManager locationManager;

    /**
     * Each fix is replaced whole rather than changed, and methods copy it into a local before use
     * so every check sees one value.
     */
    private volatile CachedLocation gpsLocation;
    private volatile CachedLocation networkLocation;
    private HandlerThread handlerThread;
    Handler handler;

    /**
     * Elapsed-realtime milliseconds of the last gpsLocation fix request; refreshLocation spaces
     * such requests at least three minutes apart with it.
     */
    private volatile long lastRequestTime;

    /**
     * Updates are requested on the main looper, so these callbacks run on the main thread while
     * the requester waits on a pool thread; a null location is ignored.
     */
    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (location != null) {
                LocationHelper.this.saveLocation(location);
                CountDownLatch currentLatch = LocationHelper.this.latch;
                if (null != currentLatch) {
                    currentLatch.countDown();
                }
            }

        }

        public void onProviderDisabled(String provider) {
            Logger2.verbose(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", "")).append(provider == null ? StringLookup.lookup("", "") : provider).toString());
        }

        public void onProviderEnabled(String provider) {
            Logger2.verbose(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", "")).append(provider == null ? StringLookup.lookup("", "") : provider).toString());
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger2.verbose(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", "")).append(provider == null ? StringLookup.lookup("", "") : provider).append(StringLookup.lookup("", "")).append(status).append(StringLookup.lookup("", "")).append(extras != null ? extras.toString() : StringLookup.lookup("", "")).toString());
        }
    };

    Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private Throttler throttle;

    private LocationHelper() {
        lifecycleCallbacks = new ForegroundMonitor(this);
        throttle = new Throttler(Integer.MAX_VALUE, 30000);
    }

    /**
     * Both callbacks move the task's work onto the CPU thread pool because refreshLocation can
     * block for up to a minute; an exception is logged instead of propagating.
     */
    private TaskCallback lastKnownCallback = new TaskCallback() {
        @Override
        public void onTask(final LocationTask task) {
            ThreadPoolManager.executeCpuSafely(new Runnable() {
                @Override
                public void run() {
                    try {
                        LocationHelper.this.loadLastKnownLocation(task);
                    } catch (Exception e) {
                        Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    }
                }
            });
        }
    };

    private TaskCallback refreshCallback = new TaskCallback() {
        @Override
        public void onTask(final LocationTask task) {
            ThreadPoolManager.executeCpuSafely(new Runnable() {
                @Override
                public void run() {
                    try {
                        LocationHelper.this.refreshLocation(task);
                    } catch (Exception e) {
                        Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    }

                }
            });
        }
    };

    /**
     * Double-checked lazy creation: the unlocked read is a fast path, and the second null check
     * under the lock stops two threads from both constructing an instance.
     */
    public static LocationHelper getInstance() {
        if (null != instance) {
            return instance;
        } else {
            synchronized(LocationHelper.class) {
                if (null == instance) {
                    instance = new LocationHelper();
                }

                return instance;
            }
        }
    }

    /**
     * Routes the fix by provider name into gpsLocation or networkLocation. It keeps the fix only
     * if its elapsed-realtime nanoseconds are newer than the cached one, so a late older fix never
     * replaces a fresher one. Fixes from other providers are logged and dropped.
     */
    private void saveLocation(Location location) {
        if (StringLookup.lookup("", "").equals(location.getProvider())) {
            CachedLocation gps = this.gpsLocation;
            if (null == gps || gps.timestampNanos() < location.getElapsedRealtimeNanos()) {
                this.gpsLocation = this.wrapLocation(location);
            }
        } else if (StringLookup.lookup("", "").equals(location.getProvider())) {
            CachedLocation network = this.networkLocation;
            if (null == network || network.timestampNanos() < location.getElapsedRealtimeNanos()) {
                this.networkLocation = this.wrapLocation(location);
            }
        } else {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.gpsLocation + StringLookup.lookup("", "") + this.networkLocation);
    }

    /**
     * Fails the task with no context, no permission or no LocationManager. Otherwise it caches the
     * provider's last known fix if there is one, and it completes the task even when there was
     * none.
     */
    @SuppressLint("MissingPermission")
    private void loadLastKnownLocation(LocationTask task) {
        if (this.context == null) {
            task.fail();
        } else if (!this.hasLocationPermission()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            task.fail();
        } else {
            LocationManager manager = this.getLocationManager();
            if (null == manager) {
                task.fail();
            } else {
                Location lastKnown = manager.getLastKnownLocation(StringLookup.lookup("", ""));
                if (lastKnown != null) {
                    this.saveLocation(lastKnown);
                }

                task.complete();
            }
        }
    }

    // A cached fix older than five minutes (in nanoseconds) counts as expired.
    private static final boolean isExpired(CachedLocation cached) {
        if (null == cached) {
            return true;
        } else {
            // Both sides use the elapsed-realtime clock, so wall-clock changes don't affect
            // expiry; a fix stamped at 400 s of uptime is expired once uptime passes 700 s.
            return SystemClock.elapsedRealtimeNanos() - cached.timestampNanos() > 300000000000L;
        }
    }

    /**
     * Fills the caller's two-element array with latitude then longitude, cut to four decimals by
     * truncation toward zero: 37.123456 becomes 37.1234 and -122.98765 becomes -122.9876.
     */
    private double[] copyCoordinates(CachedLocation cached, double[] coordinates) {
        coordinates[0] = (double)((int)(cached.latitude() * 10000.0D)) / 10000.0D;
        coordinates[1] = (double)((int)(cached.longitude() * 10000.0D)) / 10000.0D;
        return coordinates;
    }

    private CachedLocation wrapLocation(Location location) {
        return new CachedLocation(location.getLatitude(), location.getLongitude(), location.getElapsedRealtimeNanos());
    }

    /**
     * Makes at most one request per task. It asks for a network fix when networkLocation is
     * expired; otherwise it asks for a gpsLocation fix only when that is expired and 180000 ms
     * have passed since the last such request. The task completes whether or not a fix arrived;
     * only a missing context or permission fails it.
     */
    private void refreshLocation(LocationTask task) {
        if (this.context == null) {
            task.fail();
        } else if (!this.hasLocationPermission()) {
            task.fail();
        } else {
            if (isExpired(this.networkLocation)) {
                this.requestNetworkFix();
                task.complete();
            } else {
                if (this.context == null) {
                    task.fail();
                    return;
                }

                if (isExpired(this.gpsLocation) && this.lastRequestTime + 180000L < SystemClock.elapsedRealtime()) {
                    this.requestGpsFix();
                }

                task.complete();
            }

        }
    }

    /**
     * Does nothing without a manager or with the provider disabled. Otherwise it records the
     * request time, asks for updates at most every 60 s or 1 m of movement, and blocks up to 60 s
     * on a new latch. The finally block removes the listener whatever ends the wait, so updates
     * stop when the request returns.
     */
    @SuppressLint("MissingPermission")
    private void requestGpsFix() {
        LocationManager manager = this.getLocationManager();
        if (manager == null) {
        } else if (!this.isGpsEnabled()) {
        } else {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.lastRequestTime = SystemClock.elapsedRealtime();
            manager.requestLocationUpdates(StringLookup.lookup("", ""), 60000L, 1.0F, this.locationListener, Looper.getMainLooper());
            this.latch = new CountDownLatch(1);

            try {
                this.latch.await(60000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally {
                manager.removeUpdates(this.locationListener);
            }

        }
    }

    /**
     * Same steps as requestGpsFix with a 10 s interval and wait. It leaves lastRequestTime alone,
     * so only the expiry check in refreshLocation spaces these requests.
     */
    @SuppressLint("MissingPermission")
    private void requestNetworkFix() {
        LocationManager manager = this.getLocationManager();
        if (manager == null) {
        } else if (!this.isNetworkEnabled()) {
        } else {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            manager.requestLocationUpdates(StringLookup.lookup("", ""), 10000L, 1.0F, this.locationListener, Looper.getMainLooper());
            this.latch = new CountDownLatch(1);

            try {
                this.latch.await(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            } finally {
                manager.removeUpdates(this.locationListener);
            }

        }
    }

    /**
     * Both permissions must be granted, and 0 is PackageManager.PERMISSION_GRANTED; expects a
     * non-null context.
     */
    final boolean hasLocationPermission() {
        return this.context.checkCallingOrSelfPermission(StringLookup.lookup("", "")) == 0 && this.context.checkCallingOrSelfPermission(StringLookup.lookup("", "")) == 0;
    }

    /**
     * Fetched lazily once a context exists and then kept; release doesn't clear it.
     */
    private LocationManager getLocationManager() {
        if (this.locationManager == null) {
            Context currentContext = this.context;
            if (currentContext != null) {
                this.locationManager = (LocationManager)currentContext.getSystemService(StringLookup.lookup("", ""));
            }
        }

        return this.locationManager;
    }

    /**
     * Any exception, such as from a null manager or an unknown provider, reads as disabled.
     */
    private boolean isGpsEnabled() {
        boolean enabled;
        try {
            enabled = this.getLocationManager().isProviderEnabled(StringLookup.lookup("", ""));
            return enabled;
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }

        enabled = false;
        return enabled;
    }

    private boolean isNetworkEnabled() {
        boolean enabled;
        try {
            enabled = this.getLocationManager().isProviderEnabled(StringLookup.lookup("", ""));
            return enabled;
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }

        enabled = false;
        return enabled;
    }

    /**
     * Only the first call with a non-null context sets up state, under the lock with a second null
     * check. Every non-null call, first or not, submits a last-known-location load. The cast below
     * needs the application context to be an Application.
     */
    public void init(Context context) {
        if (context != null) {
            if (this.context == null) {
                synchronized(this) {
                    if (this.context == null) {
                        this.context = context.getApplicationContext();
                        ((Application)this.context).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                        // In this code the handler only receives ForegroundCheckTask posts from
                        // ForegroundMonitor; fix requests run on the pool.
                        this.handlerThread = new HandlerThread(StringLookup.lookup("", ""));
                        this.handlerThread.start();
                        this.handler = new Handler(this.handlerThread.getLooper());
                    }
                }

                this.throttle.submit(this.lastKnownCallback);
            }

        }
    }

    /**
     * The manager is taken while the context can still be used to check permission. The context is
     * then cleared before the latch is counted down, so a woken fix request and any later
     * getLocation see the helper as released. An exception is logged and skips the remaining
     * steps.
     */
    @SuppressLint("MissingPermission")
    public void release() {
        if (this.context != null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

            try {
                LocationManager manager = null;
                if (this.hasLocationPermission()) {
                    manager = this.getLocationManager();
                }

                ((Application)this.context).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
                this.context = null;
                CountDownLatch latch= this.latch;
                if (null != latch) {
                    latch.countDown();
                }

                if (null != manager) {
                    manager.removeUpdates(this.locationListener);
                }

                // Dropping the handler makes onActivityStopped skip its check, and a later init
                // starts a fresh thread.
                HandlerThread thread = this.handlerThread;
                if (thread != null) {
                    thread.quit();
                    this.handlerThread = null;
                    this.handler = null;
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), "", e);
            }

        }
    }

    /**
     * Returns {0, 0} before init or after release. Otherwise it prefers a fresh gpsLocation, then
     * a fresh networkLocation, then falls back to stale fixes.
     */
    public double[] getLocation() {
        double[] coordinates = new double[]{0.0D, 0.0D};
        if (this.context == null) {
            return coordinates;
        } else {
            CachedLocation gps = this.gpsLocation;
            CachedLocation network = this.networkLocation;
            // Either expired fix triggers a refresh, but the answer below still comes from the
            // current cache, so refreshed values appear only on a later call.
            if (isExpired(gps) || isExpired(network)) {
                this.throttle.submit(refreshCallback);
            }

            if (!isExpired(gps)) {
                return this.copyCoordinates(gps, coordinates);
            } else if (!isExpired(network)) {
                return this.copyCoordinates(network, coordinates);
            } else if (gps != null && network != null && network.timestampNanos() > gps.timestampNanos() + 300000000000L) {
                return this.copyCoordinates(network, coordinates);
            } else if (gps != null) {
                return this.copyCoordinates(gps, coordinates);
            } else {
                // With neither fix cached, the zeros set at the start are returned.
                return network != null ? this.copyCoordinates(network, coordinates) : coordinates;
            }
        }
    }
}
