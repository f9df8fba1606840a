/*
 * Singleton that answers client location requests, either with a GPS fix or by building and
 * sending a network request from cell, wifi and device-state data, then routing responses and
 * failures back to ClientManager. processMessage does nothing until start sets enabled, and
 * dispatchMessage then picks the GPS path, the network path or both by the client's priority.
 * Network sends may be deferred 3.5 s through DelayTask on handler2 so a wifi scan can finish, and
 * sendRequest reuses lastLocation when cell and wifi look unchanged. Results return through
 * onLocationReceived, onLocationUpdate or onRequestFailed, which cache address and POI data with
 * the coordinates they came with and end the cycle with resetState. stop disables the handler and
 * drops the cached fix.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationApp;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.LocalStateCache;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.CellManager;
import com.baidu.location.wifi.GpsManager;
import com.baidu.location.wifi.WifiScanSnapshot;
import com.baidu.location.wifi.WifiScanner;

import java.util.List;

/**
 * Relies on inherited fields: locationInfo ends up holding the current cell and cellInfo the
 * current wifi scan, both set by the change checks below.
 */
public class LocationHandler extends LocationRequest {

    /**
     * Set to true when an incoming message carries a particular boolean extra; this class never
     * sets it back to false.
     */
    public static boolean forceRefresh;
    /**
     * Together with latitude, the point where the cached address, description and POI data were
     * received; new fixes are compared against it with a 100 m threshold.
     */
    private double longitude;
    private double latitude;
    /**
     * Overwritten from each response address that carries a city code.
     */
    public static String cityCode = StringLookup.lookup("", "");
    private long cityCodeTime;
    /**
     * Outcome of the last cell comparison; onRequestFailed re-delivers lastLocation only when this
     * is false.
     */
    private boolean locationChanged;
    public LocationRequest.ResultTask locationSender;
    private String extraInfo;
    /**
     * Last fix handed out; sendRequest answers from it when cell and wifi are unchanged, and it is
     * cleared when a response has an invalid type.
     */
    private BDLocation lastLocation;
    /**
     * Newer network result held back during the 30 s window in onLocationUpdate; sendRequest
     * promotes it to lastLocation once that window has passed.
     */
    private BDLocation pendingLocation;
    /**
     * Together with lastCell, the snapshots sent with the previous request, kept so the next call
     * can detect changes.
     */
    private WifiScanSnapshot lastWifi;
    private CellInfo lastCell;
    private WifiScanSnapshot wifi;
    private CellInfo cell;
    /**
     * Set when a fix is 100 m or more from the cached-address point, which forces a fresh request
     * instead of the cache; resetState clears it.
     */
    private boolean farAway;
    /**
     * Refreshed only when more than 60 s have passed since the previous refresh.
     */
    private long lastKeyTime;
    /**
     * True from start until the first request is actually sent; while true, sending is delayed
     * only when usable wifi exists.
     */
    private boolean firstFix;
    /**
     * Time of the last directly delivered network result, which starts the 30 s hold window.
     */
    private long lastNetworkTime;
    Address address;
    private String locationDescribe;
    private List<Poi> poiList;
    private PoiRegion poiRegion;
    private LocationHandler.TimeoutTask timeoutTask;
    private boolean timeoutScheduled;
    private boolean indoorMode;
    private boolean pendingIndoor;
    /**
     * Handler that runs DelayTask and AddressClearTask, and from which the timeout task is
     * removed.
     */
    public final Handler handler2;
    /**
     * Gate checked by processMessage; start sets it and stop clears it.
     */
    private boolean enabled;
    /**
     * True when the request string was assembled locally rather than by buildLocationData; a type
     * 167 response is then relabeled as type 62.
     */
    private boolean networkFallback;
    private LocationHandler.DelayTask delayTask;
    private boolean delayScheduled;
    /**
     * Set to 1 on the first-fix path and cleared after a send, so it affects one send only.
     */
    private int requestType;
    /**
     * Time the last locally built request was made; a cached type 62 fix is reused only within 15
     * s of it.
     */
    private long lastNetworkTimestamp;
    private boolean pendingFlag;
    private String lastTag;
    private boolean stopped;
    private boolean firstRun;
    /**
     * True while a request is in flight; sendRequest refuses new sends until resetState clears it
     * or 12 s pass.
     */
    private volatile boolean requesting;
    /**
     * Marks a send deferred by scheduleDelayedRequest; whichever of DelayTask or
     * flushPendingRequest runs first clears it and sends.
     */
    private boolean delayedPending;

    private static LocationHandler instance;
    /**
     * Wall-clock time of the last real send, used for both the 12 s in-flight limit and the 1 s
     * debounce.
     */
    private long lastRequestTime2;
    /**
     * Uptime in milliseconds recorded on each network-request entry.
     */
    private long lastGpsTime;

    /**
     * Lazily creates the single instance under the class lock, so every caller shares one set of
     * request state.
     */
    public static LocationHandler getInstance() {
        synchronized(LocationHandler.class) {
            if(instance == null) {
                instance = new LocationHandler();
            }

            return instance;
        }
    }

    private LocationHandler() {
        this.locationChanged = true;
        this.extraInfo = null;
        this.lastLocation = null;
        this.pendingLocation = null;
        this.lastWifi = null;
        this.lastCell = null;
        this.wifi = null;
        this.cell = null;
        this.firstFix = true;
        this.requesting = false;
        this.delayedPending = false;
        this.lastRequestTime2 = 0L;
        this.lastNetworkTime = 0L;
        this.address = null;
        this.locationDescribe = null;
        this.poiList = null;
        this.poiRegion = null;
        this.farAway = false;
        this.lastKeyTime = 0L;
        this.lastGpsTime = 0L;
        this.timeoutTask = null;
        this.timeoutScheduled = false;
        this.indoorMode = false;
        this.pendingIndoor = true;
        this.handler2 = new LocationRequest.MessageHandler();
        this.enabled = false;
        this.networkFallback = false;
        this.delayTask = null;
        this.delayScheduled = false;
        this.requestType = 0;
        this.lastNetworkTimestamp = 0L;
        this.pendingFlag = false;
        this.lastTag = null;
        this.stopped = false;
        this.firstRun = true;
        this.locationSender = new LocationRequest.ResultTask();
    }

    /**
     * Without location permission it delivers a type 62 result at once and sends nothing.
     * Otherwise priority 1 tries GPS and then the network, 2 uses the network only, and 3 uses GPS
     * only, dropping the request when GPS isn't ready. Any other priority throws.
     */
    private void dispatchMessage(Message msg) {
        if(!DeviceUtils.checkLocationPermission(LocationApp.getServiceContext())) {
            BDLocation priority1 = new BDLocation();
            priority1.setLocType(62);
            ClientManager.getInstance().onLocationChanged(priority1);
        } else {
            if(DeviceUtils.isDisabled()) {
                Log.d(com.baidu.location.network.LocationConfig.TAG, StringLookup.lookup("", ""));
            }

            if(msg.getData().getBoolean(StringLookup.lookup("", ""), false)) {
                forceRefresh = true;
            }

            int priority = ClientManager.getInstance().getPriority(msg);
            switch(priority) {
                case 1:
                    this.handleLocationRequest(msg);
                    break;
                case 2:
                    this.handleNetworkRequest(msg);
                    break;
                case 3:
                    if(GpsManager.getInstance().isGpsReady()) {
                        this.sendGpsLocation(msg);
                    }
                    break;
                default:
                    throw new IllegalArgumentException(String.format(StringLookup.lookup("", ""), new Object[]{Integer.valueOf(priority)}));
            }

        }
    }

    /**
     * Orientation sensors are off while GPS answers and on for the network path, where their
     * heading is applied to a reused fix.
     */
    private void handleLocationRequest(Message msg) {
        if(GpsManager.getInstance().isGpsReady()) {
            this.sendGpsLocation(msg);
            OrientationSensor.getInstance().unregisterSensors();
        } else {
            this.handleNetworkRequest(msg);
            OrientationSensor.getInstance().registerSensors();
        }

    }

    /**
     * When paused, or when the mock strategy is 0 or less, the fix goes straight to the client;
     * otherwise it goes through enrichAndDeliver.
     */
    private void sendLocation(BDLocation loc) {
        if(DeviceUtils.isPaused || loc.getMockGpsStrategy() <= 0) {
            ClientManager.getInstance().onLocationChanged(loc);
        } else {
            ClientManager.getInstance().enrichAndDeliver(loc);
        }

    }

    /**
     * Builds a fix from the GPS string and attaches cached address data if it lies within 100 m of
     * where that data was fetched. If the fix is farther away, it marks farAway and starts a
     * network request with no message so fresh address data follows. The GPS fix is delivered
     * either way, replacing lastLocation and dropping any held result.
     */
    private void sendGpsLocation(Message msg) {
        String loc = GpsManager.getInstance().getLocationString();
        BDLocation bloc = new BDLocation(loc);
        float[] dists;
        // The cached-data step runs only under one of these three session conditions; otherwise
        // the GPS fix is delivered without address data.
        if(DeviceUtils.sessionKey.equals(StringLookup.lookup("", "")) || DeviceUtils.isInitialized || DeviceUtils.isUploading) {
            dists = new float[2];
            // dists[0] receives the distance in metres; for example, 150 m sends the else branch,
            // and 40 m reuses the cache.
            Location.distanceBetween(this.latitude, this.longitude, bloc.getLatitude(), bloc.getLongitude(), dists);
            // Reuse the cached address details only while still close to where they were obtained
            if(dists[0] < 100.0F) {
                if(this.address != null) {
                    bloc.setAddr(this.address);
                }

                if(this.locationDescribe != null) {
                    bloc.setLocationDescribe(this.locationDescribe);
                }

                if(this.poiList != null) {
                    bloc.setPoiList(this.poiList);
                }

                if(this.poiRegion != null) {
                    bloc.setPoiRegion(this.poiRegion);
                }
            } else {
                this.farAway = true;
                // Runs before the GPS fix is delivered below, so the request is already scheduled
                // or sent by then.
                this.handleNetworkRequest((Message)null);
            }
        }

        this.lastLocation = bloc;
        this.pendingLocation = null;
        this.sendLocation(bloc);
    }

    /**
     * If the scanner wants a scan, DelayTask is posted 3.5 s ahead, and any earlier posting is
     * removed first so only one deferred send is queued. Otherwise the request goes out
     * immediately.
     */
    private void scheduleDelayedRequest(Message msg) {
        if(WifiScanner.getInstance().shouldScan()) {
            this.delayedPending = true;
            if(this.delayTask == null) {
                this.delayTask = new LocationHandler.DelayTask();
            }

            if(this.delayScheduled && this.delayTask != null) {
                this.handler2.removeCallbacks(this.delayTask);
            }

            // Give the wifi scan time to finish before sending the request
            this.handler2.postDelayed(this.delayTask, 3500L);
            this.delayScheduled = true;
        } else {
            this.sendRequest(msg);
        }

    }

    /**
     * On the first fix the send is delayed only when usable wifi exists; later calls always go
     * through scheduleDelayedRequest, which itself sends at once when no scan is wanted.
     */
    final void handleNetworkRequest(Message msg) {
        this.requestType = 0;
        if(this.firstFix) {
            this.requestType = 1;
            this.lastGpsTime = SystemClock.uptimeMillis();
            if(WifiScanner.getInstance().hasUsableWifi()) {
                this.scheduleDelayedRequest(msg);
            } else {
                this.sendRequest(msg);
            }
        } else {
            this.scheduleDelayedRequest(msg);
            this.lastGpsTime = SystemClock.uptimeMillis();
        }

    }

    /**
     * Returns silently while a request is in flight, unless more than 12 s have passed; for
     * example, 5 s gives no action, while 13 s proceeds. Within 1 s of the previous send it
     * re-delivers lastLocation instead of sending again. A zero or negative difference, as after a
     * clock change, counts as a new send.
     */
    private void sendRequest(Message msg) {
        long minAge = 0L;
        long timeSinceRequest = System.currentTimeMillis() - this.lastRequestTime2;
        if(!this.requesting || timeSinceRequest > 12000L) {
            if(System.currentTimeMillis() - this.lastRequestTime2 > 0L && System.currentTimeMillis() - this.lastRequestTime2 < 1000L) {
                if(this.lastLocation != null) {
                    ClientManager.getInstance().onLocationChanged(this.lastLocation);
                }

                // Ends the cycle so the next call is not blocked by requesting.
                this.resetState();
            } else {
                this.requesting = true;
                // Both checks also store the current cell and scan in the inherited fields, which
                // the request building and the snapshot update below read.
                this.locationChanged = this.cellChanged(this.lastCell);
                boolean wifiChanged = this.wifiChanged(this.lastWifi);
                // Nothing changed since the last fix: answer from the cached location
                if(!wifiChanged && !this.locationChanged && this.lastLocation != null && !this.farAway) {
                    // A held result replaces lastLocation only when more than 30 s have passed
                    // since the last direct network delivery.
                    if(this.pendingLocation != null) {
                        boolean network = System.currentTimeMillis() - this.lastNetworkTime > 30000L;
                        if(network) {
                            this.lastLocation = this.pendingLocation;
                            this.pendingLocation = null;
                        }
                    }

                    if(OrientationSensor.getInstance().isEnabled()) {
                        this.lastLocation.setDirection(OrientationSensor.getInstance().getHeading());
                    }

                    // A cached type 62 fix is trusted for 15 s after the last local build; if that
                    // build was 20 s ago, a new request is sent. Negative ages are clamped to 0.
                    long timeSinceNetwork = 0L;
                    if(this.lastLocation.getLocType() == 62) {
                        timeSinceNetwork = System.currentTimeMillis() - this.lastNetworkTimestamp;
                        if(timeSinceNetwork <= 0L) {
                            timeSinceNetwork = 0L;
                        }
                    }

                    // Types 61 and 161 are reused with no age limit; any other type falls through
                    // to a fresh request.
                    if(this.lastLocation.getLocType() == 61 || this.lastLocation.getLocType() == 161 || this.lastLocation.getLocType() == 62 && timeSinceNetwork < 15000L) {
                        ClientManager.getInstance().onLocationChanged(this.lastLocation);
                        this.resetState();
                        return;
                    }
                }

                // Stamped before building, so the 1 s debounce and the 12 s limit apply to the
                // next call.
                this.lastRequestTime2 = System.currentTimeMillis();
                // A null result means the request string is assembled here from local data.
                String addrCache = this.buildLocationData((String)null);
                this.networkFallback = false;
                if(addrCache == null) {
                    this.networkFallback = true;
                    this.lastNetworkTimestamp = System.currentTimeMillis();
                    String[] sk = new String[2];

                    try {
                        // If building throws, sk keeps its two null entries, and string
                        // concatenation then appends the text "null" for sk[0].
                        sk = this.buildRequestInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long sk1 = System.currentTimeMillis();
                    if(sk1 - this.lastKeyTime > 60000L) {
                        this.lastKeyTime = sk1;
                    }

                    // Assembly order is the wifi descriptor if present, then common parameters,
                    // then the device-state string. The cell detail goes in front and the cached
                    // local state at the end.
                    String basePnt = WifiScanner.getInstance().getWifiDescriptor();
                    if(basePnt != null) {
                        addrCache = basePnt + this.getCommonParams() + sk[0];
                    } else {
                        addrCache = this.getCommonParams() + sk[0];
                    }

                    if(this.locationInfo != null && this.locationInfo.toDetailString() != null) {
                        addrCache = this.locationInfo.toDetailString() + addrCache;
                    }

                    String cachedState = LocalStateCache.getInstance().getCachedState(true);
                    if(cachedState != null) {
                        addrCache = addrCache + cachedState;
                    }
                }

                // The fingerprint from the previous response is appended once and cleared, so it
                // rides on exactly one request.
                if(this.extraInfo != null) {
                    addrCache = addrCache + this.extraInfo;
                    this.extraInfo = null;
                }

                // The minimum age of the current wifi scan is sent with the request, or 0 when
                // there is no scan.
                if(this.cellInfo != null) {
                    minAge = this.cellInfo.getMinAge();
                }

                this.locationSender.sendRequest(addrCache, minAge);
                // These snapshots become the baseline for the next change comparison.
                this.lastCell = this.locationInfo;
                this.lastWifi = this.cellInfo;
                // getScanSpan is called only on the first send after start, and only when wifi is
                // connected and a message exists.
                if(this.firstFix) {
                    this.firstFix = false;
                    if(WifiScanner.getInstance().isWifiConnected() && msg != null) {
                        ClientManager.getInstance().getScanSpan(msg);
                    }
                }

                if(this.requestType > 0) {
                    if(this.requestType == 2) {
                        WifiScanner.getInstance().shouldScan();
                    }

                    this.requestType = 0;
                }

            }
        }
    }

    /**
     * Element 0 is a device-state string built from a settings value, a permission summary,
     * secure-setting values on API 23+ and 19+ (appended only when 0 or more on 19+), wifi status,
     * cell summary and network type. Element 1 is rewritten by each check that trips. It reports
     * one status under type 62, taking the first match among codes 7, 4, 5 and 6, with 9
     * otherwise.
     */
    private String[] buildRequestInfo() {
        String[] fingerprint = new String[]{"", StringLookup.lookup("", "")};
        StringBuffer sb = new StringBuffer();
        sb.append(StringLookup.lookup("", ""));
        int permLen = DeviceUtils.getSystemSettingInt(LocationApp.getServiceContext());
        if(permLen == 1) {
            fingerprint[1] = StringLookup.lookup("", "");
        }

        sb.append(permLen);
        String perm = DeviceUtils.buildPermissionSummary(LocationApp.getServiceContext());
        if(perm.contains(StringLookup.lookup("", ""))) {
            fingerprint[1] = StringLookup.lookup("", "");
        }

        sb.append(perm);
        boolean mockLocation = false;
        int mc;
        if(Build.VERSION.SDK_INT >= 23) {
            sb.append(StringLookup.lookup("", ""));
            mc = DeviceUtils.getSecureSettingInt(LocationApp.getServiceContext());
            if(mc == 0) {
                fingerprint[1] = StringLookup.lookup("", "");
                mockLocation = true;
            }

            sb.append(mc);
        }

        if(Build.VERSION.SDK_INT >= 19) {
            sb.append(StringLookup.lookup("", ""));
            mc = DeviceUtils.getSecureSettingInt(LocationApp.getServiceContext());
            if(mc >= 0) {
                sb.append(mc);
            }
        }

        String cellStr = CellManager.getInstance().getCellSummary();
        String wifiStr = WifiScanner.getInstance().getWifiStatus();
        sb.append(wifiStr).append(cellStr).append(DeviceUtils.getNetworkTypeName(LocationApp.getServiceContext()));
        if(permLen == 1) {
            StatusReporter.getInstance().reportState(62, 7, StringLookup.lookup("", ""));
        } else if(perm.contains(StringLookup.lookup("", ""))) {
            StatusReporter.getInstance().reportState(62, 4, StringLookup.lookup("", ""));
        } else if(mockLocation) {
            StatusReporter.getInstance().reportState(62, 5, StringLookup.lookup("", ""));
        } else if(cellStr != null && wifiStr != null && cellStr.equals(StringLookup.lookup("", "")) && !wifiStr.equals(StringLookup.lookup("", ""))) {
            StatusReporter.getInstance().reportState(62, 6, StringLookup.lookup("", ""));
        } else {
            StatusReporter.getInstance().reportState(62, 9, StringLookup.lookup("", ""));
        }

        fingerprint[0] = sb.toString();
        return fingerprint;
    }

    /**
     * Clears requesting so sendRequest can run again, and resets the indoor and farAway flags. It
     * resumes NavMessageDispatcher when a fix exists and wifi is connected.
     */
    private void resetState() {
        this.requesting = false;
        this.indoorMode = false;
        this.pendingIndoor = false;
        this.farAway = false;
        this.updateIndoorState();
        if(this.firstRun) {
            this.firstRun = false;
        }

    }

    private void updateIndoorState() {
        if(this.lastLocation != null && WifiScanner.getInstance().isWifiConnected()) {
            NavMessageDispatcher.getInstance().resume();
        }

    }

    /**
     * Returns unchanged for the same reference, including both null, and changed when only one
     * side is null; otherwise the result comes from matches.
     */
    private boolean cellChanged(CellInfo prev) {
        CellInfo cur = CellManager.getInstance().getCurrentCell();
        this.locationInfo = cur;
        if(cur == prev) {
            return false;
        } else if(cur != null && prev != null) {
            return !prev.matches(cur);
        } else {
            return true;
        }
    }

    /**
     * Same rules as cellChanged, applied to wifi scans with matchesScan.
     */
    private boolean wifiChanged(WifiScanSnapshot prev) {
        WifiScanSnapshot cur = WifiScanner.getInstance().getRecentScan();
        this.cellInfo = cur;
        if(prev == cur) {
            return false;
        } else if(cur != null && prev != null) {
            return !prev.matchesScan(cur);
        } else {
            return true;
        }
    }

    /**
     * Returns the cached address only within 100 m of the point it came with. At 100 m or more it
     * drops the description and POI data, sets farAway and posts AddressClearTask. It returns null
     * then, when nothing is cached, and when the session condition fails.
     */
    public Address getCachedAddress(BDLocation currentLocation) {
        float[] dists;
        if(DeviceUtils.sessionKey.equals(StringLookup.lookup("", "")) || DeviceUtils.isInitialized || DeviceUtils.isUploading) {
            dists = new float[2];
            Location.distanceBetween(this.latitude, this.longitude, currentLocation.getLatitude(), currentLocation.getLongitude(), dists);
            if(dists[0] < 100.0D) {
                if(this.address != null) {
                    return this.address;
                }
            } else {
                this.locationDescribe = null;
                this.poiList = null;
                this.poiRegion = null;
                this.farAway = true;
                this.handler2.post(new AddressClearTask(this));
            }
        }

        return null;
    }

    /**
     * Cancels a pending timeout, then prefers a ready GPS fix enriched from the cache within 100
     * m. If GPS isn't ready and indoor mode is off, it re-delivers lastLocation when the cell was
     * unchanged, and otherwise reports type 63 and drops lastLocation.
     */
    @Override
    public void onRequestFailed() {
        if(this.timeoutTask != null && this.timeoutScheduled) {
            this.timeoutScheduled = false;
            this.handler2.removeCallbacks(this.timeoutTask);
        }

        if(GpsManager.getInstance().isGpsReady()) {
            String loc = GpsManager.getInstance().getLocationString();
            BDLocation gpsLoc = new BDLocation(loc);
            if(DeviceUtils.sessionKey.equals(StringLookup.lookup("", "")) || DeviceUtils.isInitialized || DeviceUtils.isUploading) {
                float[] dists = new float[2];
                Location.distanceBetween(this.latitude, this.longitude, gpsLoc.getLatitude(), gpsLoc.getLongitude(), dists);
                if(dists[0] < 100.0F) {
                    if(this.address != null) {
                        gpsLoc.setAddr(this.address);
                    }

                    if(this.locationDescribe != null) {
                        gpsLoc.setLocationDescribe(this.locationDescribe);
                    }

                    if(this.poiList != null) {
                        gpsLoc.setPoiList(this.poiList);
                    }

                    if(this.poiRegion != null) {
                        gpsLoc.setPoiRegion(this.poiRegion);
                    }
                }
            }

            ClientManager.getInstance().onLocationChanged(gpsLoc);
        } else if(!this.indoorMode) {
            if(!this.locationChanged && this.lastLocation != null) {
                ClientManager.getInstance().onLocationChanged(this.lastLocation);
            } else {
                BDLocation failedLocation = new BDLocation();
                failedLocation.setLocType(63);
                this.lastLocation = null;
                ClientManager.getInstance().onLocationChanged(failedLocation);
            }

            this.pendingLocation = null;
        }

        this.resetState();
    }

    /**
     * A type 167 response to a locally built request is relabeled as type 62 before normal
     * handling.
     */
    @Override
    public void onLocationReceived(Message msg) {
        if(this.timeoutTask != null && this.timeoutScheduled) {
            this.timeoutScheduled = false;
            this.handler2.removeCallbacks(this.timeoutTask);
        }

        BDLocation location = (BDLocation)msg.obj;
        if(location != null && location.getLocType() == 167 && this.networkFallback) {
            location.setLocType(62);
        }

        this.onLocationUpdate(location);
    }

    /**
     * Messages arriving before start, or after stop, are dropped.
     */
    public void processMessage(Message msg) {
        if(this.enabled) {
            this.dispatchMessage(msg);
        }

    }

    /**
     * Each piece of address data present in the result replaces the cache and moves the anchor
     * coordinates to this result. After that, a ready GPS fix takes precedence, then the indoor
     * handling, then normal network delivery.
     */
    public void onLocationUpdate(BDLocation location) {
        new BDLocation(location);
        if(location.hasAddr()) {
            this.address = location.getAddress();
            if(this.address != null && this.address.cityCode != null) {
                cityCode = this.address.cityCode;
                this.cityCodeTime = System.currentTimeMillis();
            }

            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
        }

        if(location.getLocationDescribe() != null) {
            this.locationDescribe = location.getLocationDescribe();
            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
        }

        if(location.getPoiList() != null) {
            this.poiList = location.getPoiList();
            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
        }

        if(location.getPoiRegion() != null) {
            this.poiRegion = location.getPoiRegion();
            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
        }

        float[] dists;
        // With GPS ready, the network result only refreshes the cache, and the GPS fix is what
        // gets delivered.
        if(GpsManager.getInstance().isGpsReady()) {
            String loc = GpsManager.getInstance().getLocationString();
            BDLocation gpsLoc = new BDLocation(loc);
            if(DeviceUtils.sessionKey.equals(StringLookup.lookup("", "")) || DeviceUtils.isInitialized || DeviceUtils.isUploading) {
                dists = new float[2];
                Location.distanceBetween(this.latitude, this.longitude, gpsLoc.getLatitude(), gpsLoc.getLongitude(), dists);
                if(dists[0] < 100.0F) {
                    if(this.address != null) {
                        gpsLoc.setAddr(this.address);
                    }

                    if(this.locationDescribe != null) {
                        gpsLoc.setLocationDescribe(this.locationDescribe);
                    }

                    if(this.poiList != null) {
                        gpsLoc.setPoiList(this.poiList);
                    }

                    if(this.poiRegion != null) {
                        gpsLoc.setPoiRegion(this.poiRegion);
                    }
                }
            }

            this.sendLocation(gpsLoc);
            this.resetState();
        } else {
            // Without a lastLocation, dists stays at zero, so only the indoor-state check can
            // deliver. A move of more than 10 m updates lastLocation and delivers only when
            // pendingIndoor is false.
            if(this.indoorMode) {
                dists = new float[2];
                if(this.lastLocation != null) {
                    Location.distanceBetween(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), location.getLatitude(), location.getLongitude(), dists);
                }

                if(dists[0] > 10.0F) {
                    this.lastLocation = location;
                    if(!this.pendingIndoor) {
                        this.pendingIndoor = false;
                        ClientManager.getInstance().onLocationChanged(location);
                    }
                } else if(location.getUserIndoorState() > -1) {
                    this.lastLocation = location;
                    ClientManager.getInstance().onLocationChanged(location);
                }

                this.resetState();
                return;
            }

            // These status reports have no effect on what is delivered.
            if(location.getLocType() == 167) {
                StatusReporter.getInstance().reportState(167, 8, StringLookup.lookup("", ""));
            } else if(location.getLocType() == 161) {
                boolean wifiStr = false;
                // For type 161, secure setting 0 or 2 on API 19+ reports code 1. Otherwise a
                // radius of 100 m or more, together with a matching network type and wifi status,
                // reports code 2.
                if(Build.VERSION.SDK_INT >= 19) {
                    int cf = DeviceUtils.getSecureSettingInt(LocationApp.getServiceContext());
                    if(cf == 0 || cf == 2) {
                        wifiStr = true;
                    }
                }

                if(wifiStr) {
                    StatusReporter.getInstance().reportState(161, 1, StringLookup.lookup("", ""));
                } else if(location.getRadius() >= 100.0F) {
                    String networkType = location.getNetworkLocationType();
                    if(networkType != null && networkType.equals(StringLookup.lookup("", ""))) {
                        String cfg = WifiScanner.getInstance().getWifiStatus();
                        if(cfg != null && !cfg.equals(StringLookup.lookup("", ""))) {
                            StatusReporter.getInstance().reportState(161, 2, StringLookup.lookup("", ""));
                        }
                    }
                }
            }

            this.pendingLocation = null;
            // Within 30s of a delivered fix of the same network type, keep the previous result and hold the new one
            boolean keepPrevious = false;
            if(location.getLocType() == 161) {
                String expectedType = StringLookup.lookup("", "");
                String newType = location.getNetworkLocationType();
                if(expectedType.equals(newType) && this.lastLocation != null && this.lastLocation.getLocType() == 161) {
                    expectedType = StringLookup.lookup("", "");
                    String previousType = this.lastLocation.getNetworkLocationType();
                    // For example, if the previous fix went out 12 s ago, the new one is held in
                    // pendingLocation and the old one is re-delivered.
                    if(expectedType.equals(previousType) && System.currentTimeMillis() - this.lastNetworkTime < 30000L) {
                        keepPrevious = true;
                        this.pendingLocation = location;
                    }
                }
            }

            ClientManager clientManager = ClientManager.getInstance();
            if(keepPrevious) {
                clientManager.onLocationChanged(this.lastLocation);
            } else {
                clientManager.onLocationChanged(location);
                // Only direct deliveries restart the window, so held results cannot extend it.
                this.lastNetworkTime = System.currentTimeMillis();
            }

            // Results with invalid types clear lastLocation so sendRequest cannot reuse them.
            if(DeviceUtils.isValidLocType(location)) {
                if(!keepPrevious) {
                    this.lastLocation = location;
                }
            } else {
                this.lastLocation = null;
            }

            // Integer.MIN_VALUE is treated as no mask; with a mask and a previous wifi snapshot,
            // the fingerprint for that mask is queued for the next request.
            int mask = DeviceUtils.parseIntBetween(LocationRequest.lastResponse, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if(mask != Integer.MIN_VALUE && this.lastWifi != null) {
                this.extraInfo = this.lastWifi.buildFingerprintByMask(mask);
            } else {
                this.extraInfo = null;
            }

            WifiScanner.getInstance().isWifiConnected();
            this.resetState();
        }

    }

    /**
     * Stores a new BDLocation built from the argument rather than the caller's object.
     */
    public void setLastLocation(BDLocation location) {
        this.lastLocation = new BDLocation(location);
    }

    /**
     * Restores first-fix behaviour and enables message handling; requesting is cleared so the
     * first send isn't blocked.
     */
    public void start() {
        this.firstFix = true;
        this.requesting = false;
        this.enabled = true;
    }

    /**
     * Cancels deferred sends logically by clearing delayedPending, so a DelayTask that still runs
     * later sends nothing.
     */
    public void stop() {
        this.requesting = false;
        this.delayedPending = false;
        this.indoorMode = false;
        this.pendingIndoor = true;
        this.clearLastLocation();
        this.enabled = false;
    }

    public String getLocationDescribe() {
        return this.locationDescribe;
    }

    public List<Poi> getPoiList() {
        return this.poiList;
    }

    public PoiRegion getPoiRegion() {
        return this.poiRegion;
    }

    /**
     * Sends a deferred request now; DelayTask then finds delayedPending false and doesn't send it
     * a second time.
     */
    public void flushPendingRequest() {
        if(this.delayedPending) {
            this.sendRequest((Message)null);
            this.delayedPending = false;
        }

    }

    public void clearLastLocation() {
        this.lastLocation = null;
    }

    /**
     * When run, it only clears the owner's timeoutScheduled flag.
     */
    private class TimeoutTask implements Runnable {
        LocationHandler owner;

        private TimeoutTask() {
        }

        @Override
        public void run() {
            if(this.owner.timeoutScheduled) {
                this.owner.timeoutScheduled = false;
                boolean indoor = this.owner.indoorMode;
            }

        }
    }

    /**
     * Runs 3.5 s after scheduling; it clears the scheduled flag and sends only if the request
     * wasn't already flushed or cancelled by stop.
     */
    private class DelayTask implements Runnable {
        private DelayTask() {
        }

        @Override
        public void run() {
            if(LocationHandler.this.delayScheduled) {
                LocationHandler.this.delayScheduled = false;
            }

            if(LocationHandler.this.delayedPending) {
                LocationHandler.this.delayedPending = false;
                LocationHandler.this.sendRequest((Message)null);
            }

        }
    }
}
