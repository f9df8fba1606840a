/*
 * Singleton LocationSource that adds an on/off switch and caching on top of a host-supplied
 * LocationSource. Each permission check is false when the provider is disabled or has no host
 * source, and otherwise forwards to the host; buildStatusFlags packs these checks into bits. The
 * ids and location are loaded synchronously on first read, then served from volatile caches. A
 * RefreshScheduler built in init reloads all three together on a pool thread and stamps
 * updateTime. init must run before the cached getters, since they call locationCache.request().
 */
package com.ixtavio.mobad.service.info;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.ad.LocationSource;
import com.ixtavio.mobad.util.refresh.RefreshScheduler;
import com.ixtavio.mobad.service.NodeTreeWrapper;
import com.ixtavio.mobad.service.openid.OpenIdManager;

public class LocationProvider implements LocationSource {

    /**
     * The singleton instance; volatile so the unlocked read in getInstance sees a fully
     * constructed object.
     */
    private static volatile LocationProvider cachedPrimaryId = null;

    private Context context;
    /**
     * These caches are volatile because the refresh task writes them on a pool thread.
     */
    private volatile String cachedSecondaryId = null;
    private volatile String cachedPrimaryText = null;
    private LocationSource fallbackProvider;
    private volatile LocationSource.Point cachedLocation = null;
    private volatile long updateTime;
    private boolean enabled;
    private RefreshScheduler locationCache;

    private LocationProvider() {}

    // 坐标截断到小数点后四位
    private LocationSource.Point roundLocation(LocationSource.Point locationOverride) {
        // The long cast truncates toward zero: 39.123456 gives 391234.56, then 391234, then
        // 39.1234, and -2.98765 gives -2.9876, not -2.9877. If reading a coordinate throws, any
        // value not yet set stays 0.
        double[] coordinates = new double[]{0, 0};
        try {
            long lat = (long) (locationOverride.getLatitude() * 10000);
            coordinates[0] = lat / (double) 10000;
            long lng = (long) (locationOverride.getLongitude() * 10000);
            coordinates[1] = lng / (double) 10000;
        } catch (Exception e) {
            Logger2.debug("", StringLookup.lookup("", ""), e);
        }
        // Returns a fixed snapshot, so later changes in the host's point are not reflected.
        return new Point() {
            @Override
            public double getLatitude() {
                return coordinates[0];
            }

            @Override
            public double getLongitude() {
                return coordinates[1];
            }
        };
    }

    /**
     * Copies the volatile field to a local before each check so the null test and the creation act
     * on one read.
     */
    public static LocationProvider getInstance() {
        LocationProvider provider = cachedPrimaryId;
        if (provider == null) {
            synchronized (LocationProvider.class) {
                provider = cachedPrimaryId;
                if (provider == null) {
                    provider = new LocationProvider();
                    cachedPrimaryId = provider;
                }
            }
        }
        return cachedPrimaryId;
    }

    /**
     * With location allowed, reads coordinates from NodeTreeWrapper after initialising it if
     * needed, and the Point serves indexes 0 and 1 of that array; otherwise it uses the host's
     * point rounded to four decimals, or null when there is none.
     */
    private LocationSource.Point buildLocation() {

        if (isLocationAllowed()) {
            if (!NodeTreeWrapper.isReady()) {
                NodeTreeWrapper.init(context);
            }
            final double[] coordinates = NodeTreeWrapper.getCoordinates();

            return new Point() {
                @Override
                public double getLatitude() {
                    return coordinates[0];
                }

                @Override
                public double getLongitude() {
                    return coordinates[1];
                }
            };
        } else {
            // Read into a local so that a concurrent release cannot null the field between the
            // check and the call.
            final LocationSource overridePoint = fallbackProvider;
            if (overridePoint != null && overridePoint.getLocation() != null) {
                return roundLocation(overridePoint.getLocation());
            }
            return null;
        }
    }

    @Override
    public String getOpenId() {
        String openId = null;
        // Falls back to "" when OpenIdManager has no config.
        OpenIdManager.DeviceIdHolder ids = OpenIdManager.getInstance().getConfig();
        openId = ids != null ? ids.value : "";
        return openId;
    }

    public void init(Context context, LocationSource sourceOverride, boolean enabled) {
        this.context = context;
        this.fallbackProvider = sourceOverride;
        this.enabled = enabled;
        // Each triggered task reloads all three caches in one pass; the last argument is 10 * 1000
        // = 10000.
        locationCache = new RefreshScheduler(new RefreshScheduler.TaskCallback() {
            @Override
            public void onTask(final RefreshScheduler.LocationTask task) {
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cachedPrimaryText = loadPrimaryText();
                            cachedSecondaryId = loadSecondaryId();
                            cachedLocation = buildLocation();
                            updateTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            Logger2.verbose("", "", e);
                        }
                        // Sits outside the try, so the scheduler's task is executed even when a
                        // load throws.
                        task.execute();
                    }
                });
            }
        }, Integer.MAX_VALUE, 10 * 1000);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Location needs both the local switch and the host's consent; the other is*Allowed methods
     * follow the same rule.
     */
    @Override
    public boolean isLocationAllowed() {
        if (!enabled) {
            return false;
        }
        LocationSource lSource = fallbackProvider;
        return null != lSource ? lSource.isLocationAllowed() : false;
    }

    @Override
    public LocationSource.Point getLocation() {

        // A null result from buildLocation is not cached, so when location is disallowed and the
        // host has no point, every call rebuilds synchronously.
        if (cachedLocation == null) {
            cachedLocation = buildLocation();
            updateTime = System.currentTimeMillis();
        } else {
            locationCache.request();
        }
        return cachedLocation;
    }

    @Override
    public boolean isAdvertisingAllowed() {
        if (!enabled) {
            return false;
        }
        LocationSource lSource = fallbackProvider;
        return null != lSource ? lSource.isAdvertisingAllowed() : false;
    }

    @Override
    public boolean isPersonalizedAllowed() {
        if (!enabled) {
            return false;
        }
        LocationSource lSource = fallbackProvider;
        return null != lSource ? lSource.isPersonalizedAllowed() : false;
    }

    /**
     * An empty "" result is cached and then refreshed in the background rather than reloaded on
     * the spot.
     */
    @Override
    public String getDeviceId() {
        if (cachedPrimaryText == null) {
            cachedPrimaryText = loadPrimaryText();
        } else {
            locationCache.request();
        }
        return cachedPrimaryText;
    }

    @Override
    public boolean isCollectionAllowed() {
        if (!enabled) {
            return false;
        }
        LocationSource lSource = fallbackProvider;
        return null != lSource ? lSource.isCollectionAllowed() : false;
    }

    /**
     * loadSecondaryId returns null when there is no host source, so each call then retries
     * synchronously.
     */
    @Override
    public String getSecondaryId() {
        if (cachedSecondaryId == null) {
            cachedSecondaryId = loadSecondaryId();
        } else {
            locationCache.request();
        }
        return cachedSecondaryId;
    }

    @Override
    public boolean isStatisticsAllowed() {
        if (!enabled) {
            return false;
        }
        LocationSource lSource = fallbackProvider;
        return null != lSource ? lSource.isStatisticsAllowed() : false;
    }

    @Override
    public boolean isReportAllowed() {
        if (!enabled) {
            return false;
        }
        LocationSource lSource = fallbackProvider;
        return null != lSource ? lSource.isReportAllowed() : false;
    }

    /**
     * Leaves the cached ids, location and scheduler in place; afterwards every permission check
     * returns false and later loads give "" or null.
     */
    public void release() {
        this.context = null;
        this.fallbackProvider = null;
        this.enabled = false;
    }

    /**
     * Uses OpenIdManager's device id only when personalization is allowed; otherwise it uses the
     * host's id, with null or empty turned into "".
     */
    public String loadPrimaryText() {
        String devId = null;
        if (isPersonalizedAllowed()) {
            devId = OpenIdManager.getInstance().getDeviceId();

        } else {
            if (null != fallbackProvider) {
                devId = fallbackProvider.getDeviceId();
                if (TextUtils.isEmpty(devId)) {
                    devId = "";
                }
            } else {
                devId = "";
            }
        }
        return devId;
    }

    public String loadSecondaryId() {
        String[] devIds = null;
        if (null == fallbackProvider) {
            return null;
        }
        devIds = new String[]{fallbackProvider.getSecondaryId()};
        String devId = devIds[0];
        if (TextUtils.isEmpty(devId)) {
            devId = "";
        }
        return devId;
    }

    // 每个开关占一位
    public long buildStatusFlags() {
        // Bits 0 to 5 are advertising, location, personalized, collection, statistics and report;
        // advertising and personalized alone give 1 + 4 = 5, and a disabled provider gives 0.
        long flags = 0;
        if (isAdvertisingAllowed()) {
            flags |= 1L << 0;
        }
        if (isLocationAllowed()) {
            flags |= 1L << 1;
        }
        if (isPersonalizedAllowed()) {
            flags |= 1L << 2;
        }
        if (isCollectionAllowed()) {
            flags |= 1L << 3;
        }
        if (isStatisticsAllowed()) {
            flags |= 1L << 4;
        }
        if (isReportAllowed()) {
            flags |= 1L << 5;
        }
        return flags;
    }
}
