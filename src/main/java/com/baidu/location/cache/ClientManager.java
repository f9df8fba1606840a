/*
 * Keeps the set of client processes bound to the location service, each known by the Messenger it
 * replies on, and fans location fixes, bundles and state codes out to them. registerClient builds
 * a Client from the request Bundle, whose constructor also merges many options into static
 * DeviceUtils fields; addClient stores it under lock and acknowledges, and refreshState then
 * decides whether GPS must run and tells notify-enabled clients the locating state.
 * dispatchLocation passes each fix to Client.deliverLocationOfType, which converts coordinates to
 * that client's coorType, may score mock-GPS probability, and sends it. Clients whose sends hit
 * DeadObjectException more than four times in a row are removed during dispatch.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationApp;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.location.auth.AuthManager;
import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.LocalStateCache;
import com.baidu.location.wifi.GpsManager;
import com.baidu.location.wifi.WifiScanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientManager {

    /**
     * Set only by setStarted, to 1 when started and 0 when stopped; stays -1 until the first call.
     */
    public static int mode = -1;
    /**
     * Wall-clock milliseconds of the most recent registerClient call that had a reply Messenger.
     */
    public static long lastRequestTime;

    /**
     * Created lazily by the first getInstance call.
     */
    private static ClientManager instance;
    /**
     * Registered clients in registration order; getClientInfo reports only the first one. Adding,
     * removing and dispatch iteration happen while holding lock.
     */
    private ArrayList<Client> clients = null;
    /**
     * Copy of the last fix kept by dispatchLocation's distance check; clearClients resets it so
     * the next qualifying fix is stored unconditionally.
     */
    private BDLocation lastLocation = null;
    /**
     * Shared error location of type 505, built once on first need and sent in place of network
     * fixes when authorization is invalid.
     */
    private BDLocation noFixLocation = null;
    private BDLocation cachedLocation = null;
    /**
     * Monitor for structural changes to clients and for the dispatch loops that may remove entries
     * through their iterators.
     */
    private Object lock = new Object();
    /**
     * Mirrors the last value given to GpsManager.setEnabled, so updateGpsState calls it only when
     * the requirement changes.
     */
    private boolean gpsEnabled = false;
    /**
     * When true, registerClient and unregisterClient send the location broadcast and reset
     * retryCount afterwards.
     */
    private boolean needsBroadcast = false;
    private boolean resetPending = false;
    private ResetTask resetTask = null;
    /**
     * Set true on registration, set from the scan span in updateClientOptions (true when it is
     * 1000 or more), and set directly by setStarted.
     */
    public boolean isStarted = false;
    /**
     * Latches to true once a client needing altitude is constructed or has its scan span raised
     * across 1000 ms; this class only ever ORs it.
     */
    boolean pendingSpanChange = false;
    /**
     * Reset to 0 each time a location broadcast is sent from register or unregister.
     */
    int retryCount = 0;

    /**
     * Private so the only instance comes from getInstance.
     */
    private ClientManager() {
        clients = new ArrayList<Client>();
    }

    public static ClientManager getInstance() {

        if (instance == null) {
            instance = new ClientManager();
        }

        return instance;
    }

    /**
     * One bound client: its reply Messenger (also its identity), package name, the options parsed
     * from its requests, and a count of consecutive dead-messenger failures.
     */
    private class Client {

        /**
         * Set back to 0 after any send that does not throw, including when the messenger is null,
         * and incremented only on DeadObjectException; other exceptions leave it unchanged.
         * Managers drop the client once it exceeds 4, that is after five dead sends in a row.
         */
        public int failCount;
        public String packageName;
        public Messenger replyMessenger;
        public LocationClientOption options;

        /**
         * Reads per-client options from the message data and folds many values into DeviceUtils
         * globals. Booleans are ORed, so once any client turns one on it stays on; several
         * thresholds keep the maximum or minimum ever offered; a few values are overwritten so the
         * latest client wins. Globals change even if addClient later rejects this client as a
         * duplicate.
         */
        public Client(Message msg) {
            this.packageName = null;
            this.replyMessenger = null;
            this.failCount = 0;
            this.options = new LocationClientOption();
            // The reply Messenger is what findClient matches on; registerClient rejects messages
            // without one before this runs.
            this.replyMessenger = msg.replyTo;
            this.packageName = msg.getData().getString(
                    StringLookup.lookup("", ""));
            this.options.prodName = msg.getData().getString(
                    StringLookup.lookup("", ""));
            // The product name and package pair is saved to LocalStateCache before the remaining
            // options are parsed.
            LocalStateCache.getInstance().saveProduct(this.options.prodName,
                    this.packageName);
            this.options.coorType = msg.getData().getString(
                    StringLookup.lookup("", ""));
            this.options.addrType = msg.getData().getString(
                    StringLookup.lookup("", ""));
            this.options.enableSimulateGps = msg.getData().getBoolean(
                    StringLookup.lookup("", ""), false);
            // Any client that enables simulated GPS latches isPaused, which later turns off
            // mock-probability scoring in deliverLocationOfType for every client.
            DeviceUtils.isPaused = DeviceUtils.isPaused
                    || this.options.enableSimulateGps;
            // The global sessionKey is replaced with this client's addrType unless it currently
            // equals a fixed looked-up value.
            if (!DeviceUtils.sessionKey.equals(StringLookup.lookup("", ""))) {
                DeviceUtils.sessionKey = this.options.addrType;
            }
            this.options.openGps = msg.getData().getBoolean(
                    StringLookup.lookup("", ""));
            this.options.scanSpan = msg.getData().getInt(
                    StringLookup.lookup("", ""));
            this.options.timeOut = msg.getData().getInt(
                    StringLookup.lookup("", ""));
            this.options.priority = msg.getData().getInt(
                    StringLookup.lookup("", ""));
            this.options.location_change_notify = msg.getData().getBoolean(
                    StringLookup.lookup("", ""));
            this.options.mIsNeedDeviceDirect = msg.getData().getBoolean(
                    StringLookup.lookup("", ""), false);
            this.options.isNeedAltitude = msg.getData().getBoolean(
                    StringLookup.lookup("", ""), false);
            this.options.isNeedNewVersionRgc = msg.getData().getBoolean(
                    StringLookup.lookup("", ""), false);
            DeviceUtils.isScanning = DeviceUtils.isScanning
                    || this.options.isNeedNewVersionRgc;
            DeviceUtils.isInitialized = DeviceUtils.isInitialized
                    || msg.getData().getBoolean(
                            StringLookup.lookup("", ""), false);
            DeviceUtils.isUploading = DeviceUtils.isUploading
                    || msg.getData().getBoolean(
                            StringLookup.lookup("", ""), false);
            // Overwritten on every registration; a request without the key resets it to 0.5.
            DeviceUtils.weightHalf = msg.getData().getFloat(
                    StringLookup.lookup("", ""), 0.5f);
            // These four reads default to the current global, so an absent key leaves the global
            // unchanged after the comparisons further down.
            int hashLength = msg.getData().getInt(
                    StringLookup.lookup("", ""),
                    DeviceUtils.hashLength);
            float filterRatio = msg.getData().getFloat(
                    StringLookup.lookup("", ""),
                    DeviceUtils.filterRatio);
            int locType = msg.getData().getInt(
                    StringLookup.lookup("", ""),
                    DeviceUtils.lastLocType);
            double offset = msg.getData().getDouble(
                    StringLookup.lookup("", ""),
                    DeviceUtils.defaultOffset);
            // Defaults to 1, so an absent key counts as enabled.
            int enabledFlag = msg.getData().getInt(
                    StringLookup.lookup("", ""), 1);
            // These counts are overwritten by every registering client, with defaults 10, 3, 1 and
            // 40 when absent; the last client registered wins.
            DeviceUtils.maxHistorySize = msg.getData().getInt(
                    StringLookup.lookup("", ""), 10);
            DeviceUtils.retryLimit = msg.getData().getInt(
                    StringLookup.lookup("", ""), 3);
            // Bundle.getDoubleArray yields null for an absent key, so cachedCoords can become null
            // here.
            DeviceUtils.cachedCoords = msg.getData().getDoubleArray(
                    StringLookup.lookup("", ""));
            DeviceUtils.activeLayer = msg.getData().getInt(
                    StringLookup.lookup("", ""), 1);
            DeviceUtils.cellLimit = msg.getData().getInt(
                    StringLookup.lookup("", ""), 40);
            // Three-state global: any client sending 0 or less forces 0; otherwise an unset -1
            // becomes 1, and an existing 0 or 1 is kept. For example flag 1 with the global at -1
            // gives 1, while flag 0 gives 0 whatever the global was.
            if (enabledFlag <= 0) {
                DeviceUtils.invalidValue = 0;
            } else if (DeviceUtils.invalidValue == -1) {
                DeviceUtils.invalidValue = 1;
            }
            // Only an explicit 0 forces pollInterval to 0; any other value, or an absent key
            // (default 1), leaves it alone.
            if (msg.getData().getInt(
                    StringLookup.lookup("", ""), 1) == 0) {
                DeviceUtils.pollInterval = 0;
            }
            // The default is the current flag, so an absent key can only produce 0 when the flag
            // is already 0; an explicit 0 forces it off.
            if (msg.getData().getInt(
                    StringLookup.lookup("", ""),
                    DeviceUtils.scanModeFlag) == 0) {
                DeviceUtils.scanModeFlag = 0;
            }
            // A value of 1 latches lastLocType to 1; other values never lower it here.
            if (locType == 1) {
                DeviceUtils.lastLocType = 1;
            }
            // Keeps the largest offset any client has sent.
            if (offset > DeviceUtils.defaultOffset) {
                DeviceUtils.defaultOffset = offset;
            }
            boolean tracking = msg.getData().getBoolean(
                    StringLookup.lookup("", ""), false);
            // Tracking stays on once any client requests it.
            DeviceUtils.isTracking = DeviceUtils.isTracking || tracking;
            // hashLength and filterRatio keep the largest value offered across clients.
            if (hashLength > DeviceUtils.hashLength) {
                DeviceUtils.hashLength = hashLength;
            }
            if (filterRatio > DeviceUtils.filterRatio) {
                DeviceUtils.filterRatio = filterRatio;
            }

            // The default of Integer.MAX_VALUE means an absent key never lowers bestAccuracy;
            // otherwise the smallest value seen is kept.
            int accuracy = msg.getData().getInt(
                    StringLookup.lookup("", ""), Integer.MAX_VALUE);
            if (accuracy < DeviceUtils.bestAccuracy) {
                DeviceUtils.bestAccuracy = accuracy;
            }

            // These three keep the largest value seen. dispatchLocation uses errorCount of 10000
            // or more to turn on its distance tracking and pendingCount as that check's distance
            // threshold in metres.
            int errorCount = msg.getData().getInt(
                    StringLookup.lookup("", ""), 0);
            if (errorCount >= DeviceUtils.errorCount) {
                DeviceUtils.errorCount = errorCount;
            }

            int pendingCount = msg.getData().getInt(
                    StringLookup.lookup("", ""), 0);
            if (pendingCount >= DeviceUtils.pendingCount) {
                DeviceUtils.pendingCount = pendingCount;
            }

            int successCount = msg.getData().getInt(
                    StringLookup.lookup("", ""), 0);
            if (successCount >= DeviceUtils.successCount) {
                DeviceUtils.successCount = successCount;
            }

            // Sensors are registered when direction or altitude is wanted, but setEnabled receives
            // only the direction flag, so an altitude-only client registers them with it false.
            if (options.mIsNeedDeviceDirect || options.isNeedAltitude) {
                OrientationSensor.getInstance().setEnabled(
                        options.mIsNeedDeviceDirect);
                OrientationSensor.getInstance().registerSensors();
            }

            // Writes the enclosing manager's field, not a per-client value.
            pendingSpanChange = pendingSpanChange || options.isNeedAltitude;
        }

        /**
         * Measures the distance in metres between the fix being delivered (expected) and a
         * location built from GpsManager's last known fix (mock). When the coordinate types
         * differ, mock is converted, relabelled and re-timestamped in place before measuring; when
         * they match, both may be converted into a common frame first. The distance and the mock
         * are then stored on expected and the distance is returned.
         */
        private double computeDistance(boolean useMockResult,
                BDLocation mock, BDLocation expected) {
            double dist;
            // Callers pass true when the client asked for a coorType other than the default, and
            // false otherwise.
            if (useMockResult) {
                if (!TextUtils.equals(expected.getCoorType(),
                        mock.getCoorType())) {
                    double[] out;
                    // Two-stage conversion chosen by mock's type: a first conversion (or a plain
                    // copy) based on which looked-up type mock carries, then a second fixed
                    // conversion; a mock already of the first compared type is copied unchanged.
                    if (!TextUtils.equals(
                            StringLookup.lookup(
                                    "", ""),
                            mock.getCoorType())) {
                        double[] converted;
                        if (TextUtils.equals(
                                StringLookup.lookup(
                                        "", ""),
                                mock.getCoorType())) {
                            converted = Jni.coorEncrypt(mock.getLongitude(),
                                    mock.getLatitude(),
                                    StringLookup.lookup(
                                            "", ""));
                        } else if (!TextUtils.equals(
                                StringLookup.lookup(
                                        "", ""),
                                mock.getCoorType())) {
                            converted = new double[] { mock.getLongitude(),
                                    mock.getLatitude() };
                        } else {
                            converted = Jni.coorEncrypt(mock.getLongitude(),
                                    mock.getLatitude(),
                                    StringLookup.lookup(
                                            "", ""));
                        }
                        out = Jni.coorEncrypt(converted[0], converted[1],
                                StringLookup.lookup(
                                        "", ""));
                    } else {
                        out = new double[] { mock.getLongitude(),
                                mock.getLatitude() };
                    }
                    // Jni.coorEncrypt results are indexed longitude first and latitude second, so
                    // the array is unpacked in that order.
                    mock.setLatitude(out[1]);
                    mock.setLongitude(out[0]);
                    mock.setTime(DeviceUtils.getCurrentTimeStamp());
                    mock.setCoorType(StringLookup.lookup(
                            "", ""));
                    dist = DeviceUtils.distanceMeters(
                            expected.getLatitude(),
                            expected.getLongitude(),
                            mock.getLatitude(),
                            mock.getLongitude());
                } else {
                    // Types already match; when expected carries one particular looked-up type,
                    // both points are converted the same way before measuring, so the distance is
                    // taken in the converted frame.
                    if (TextUtils.equals(
                            StringLookup.lookup(
                                    "", ""),
                            expected.getCoorType())) {
                        double[] out1 = Jni.coorEncrypt(
                                expected.getLongitude(),
                                expected.getLatitude(),
                                StringLookup.lookup(
                                        "", ""));
                        double[] out2 = Jni.coorEncrypt(
                                mock.getLongitude(),
                                mock.getLatitude(),
                                StringLookup.lookup(
                                        "", ""));
                        // distanceMeters takes latitude before longitude, hence index 1 before
                        // index 0 for each converted point.
                        dist = DeviceUtils.distanceMeters(out1[1],
                                out1[0], out2[1], out2[0]);
                    } else {
                        dist = DeviceUtils.distanceMeters(
                                expected.getLatitude(),
                                expected.getLongitude(),
                                mock.getLatitude(),
                                mock.getLongitude());
                    }
                }
            } else {
                // Without a client-specific coorType, a mismatched mock needs only one fixed
                // conversion before measuring.
                if (!TextUtils.equals(expected.getCoorType(),
                        mock.getCoorType())) {
                    double[] out = Jni.coorEncrypt(mock.getLongitude(),
                            mock.getLatitude(),
                            StringLookup.lookup(
                                    "", ""));
                    mock.setLatitude(out[1]);
                    mock.setLongitude(out[0]);
                    mock.setTime(DeviceUtils.getCurrentTimeStamp());
                    mock.setCoorType(StringLookup.lookup(
                            "", ""));
                    dist = DeviceUtils.distanceMeters(
                            expected.getLatitude(),
                            expected.getLongitude(),
                            mock.getLatitude(),
                            mock.getLongitude());
                } else {
                    dist = DeviceUtils.distanceMeters(
                            expected.getLatitude(),
                            expected.getLongitude(),
                            mock.getLatitude(),
                            mock.getLongitude());
                }
            }
            // Recorded on expected in every branch, so a delivered fix carries the distance to the
            // GPS-derived location.
            expected.setDisToRealLocation(dist);
            if (mock != null) {
                expected.setReallLocation(mock);
            }
            return dist;
        }

        /**
         * Buckets a distance in metres: 0 to 10 gives 0, above 10 to 100 gives 1, above 100 to 200
         * gives 2, anything else gives 3, including negative values and NaN, whose comparisons are
         * all false. For example 150 m falls in the third range and returns 2.
         */
        private int distanceLevel(double dist) {
            if (dist >= 0.0D && dist <= 10.0D) {
                return 0;
            } else if (dist > 10.0D && dist <= 100.0D) {
                return 1;
            } else if (dist > 100.0D && dist <= 200.0D) {
                return 2;
            } else {
                return 3;
            }
        }

        /**
         * Sends a message that carries only a what code. A null messenger counts as a successful
         * send and resets failCount.
         */
        private void sendMessage(int i) {
            Message localMessage = Message.obtain(null, i);
            try {
                if (this.replyMessenger != null) {
                    this.replyMessenger.send(localMessage);
                }
                this.failCount = 0;
            } catch (Exception e) {
                if ((e instanceof DeadObjectException)) {
                    this.failCount += 1;
                }
            }

        }

        /**
         * Same failure accounting as sendMessage, with the stack trace of any exception printed as
         * well.
         */
        private void sendBundle(int i, Bundle b) {
            Message msg = Message.obtain(null, i);
            msg.setData(b);
            try {
                if (this.replyMessenger != null) {
                    this.replyMessenger.send(msg);
                }
                this.failCount = 0;
            } catch (Exception e) {
                if ((e instanceof DeadObjectException)) {
                    this.failCount += 1;
                }
                e.printStackTrace();
            }
        }

        /**
         * Wraps the location as a parcelable under the given key; setting BDLocation's class
         * loader lets the bundle rebuild it when read.
         */
        private void sendLocation(int i, String paramString,
                BDLocation location) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(paramString, location);
            bundle.setClassLoader(BDLocation.class.getClassLoader());
            Message localMessage = Message.obtain(null, i);
            localMessage.setData(bundle);
            try {
                if (this.replyMessenger != null) {
                    this.replyMessenger.send(localMessage);
                }
                this.failCount = 0;
            } catch (Exception e) {
                if ((e instanceof DeadObjectException)) {
                    this.failCount += 1;
                }
            }
        }

        /**
         * Converts GpsManager's last known fix twice, first with a fixed looked-up type and then
         * into this client's coorType, and labels the result with that type, loc type 61 and the
         * current timestamp. Returns null when no last fix exists.
         */
        private BDLocation buildLocationForCoorType() {
            BDLocation raw = GpsManager.getInstance()
                    .getLastKnownLocation();
            BDLocation result = null;
            if (raw != null) {
                double[] wgs = Jni.coorEncrypt(raw.getLongitude(),
                        raw.getLatitude(),
                        StringLookup.lookup(
                                "", ""));
                wgs = Jni.coorEncrypt(wgs[0], wgs[1],
                        this.options.coorType);
                result = new BDLocation();
                result.setLongitude(wgs[0]);
                result.setLatitude(wgs[1]);
                result.setTime(
                        DeviceUtils.getCurrentTimeStamp());
                result.setLocType(61);
                result.setCoorType(options.coorType);
            }
            return result;
        }

        /**
         * Same as buildLocationForCoorType but with only the first fixed conversion and a fixed
         * looked-up type label.
         */
        private BDLocation buildRawLocation() {
            BDLocation raw = GpsManager.getInstance()
                    .getLastKnownLocation();
            BDLocation result = null;
            if (raw != null) {
                double[] wgs = Jni.coorEncrypt(raw.getLongitude(),
                        raw.getLatitude(),
                        StringLookup.lookup(
                                "", ""));
                result = new BDLocation();
                result.setLongitude(wgs[0]);
                result.setLatitude(wgs[1]);
                result.setTime(
                        DeviceUtils.getCurrentTimeStamp());
                result.setLocType(61);
                result.setCoorType(
                        StringLookup.lookup(
                                "", ""));
            }
            return result;
        }

        /**
         * Maps a mock-GPS strategy code to a probability level. 100 computes the distance only for
         * its side effects on expected and always returns 3; 200, 300 and 500 return 1; 400
         * returns the distance bucket, or -1 when no GPS fix exists to compare against; any other
         * code returns 0. For example strategy 400 with a 50 m gap returns 1.
         */
        public int computeMockProbability(int paramLevel,
                boolean useMockResult, BDLocation expected) {
            if (paramLevel == 100) {
                if (useMockResult) {
                    BDLocation built = buildLocationForCoorType();
                    if (built != null) {
                        computeDistance(true, built, expected);
                    }
                } else {
                    BDLocation built = buildRawLocation();
                    if (built != null) {
                        computeDistance(false, built, expected);
                    }
                }
                return 3;
            } else if (paramLevel == 200) {
                return 1;
            } else if (paramLevel == 300) {
                return 1;
            } else if (paramLevel == 400) {
                double dist = 0.0D;
                BDLocation mock;
                if (useMockResult) {
                    mock = buildLocationForCoorType();
                    if (mock == null) {
                        return -1;
                    }

                    dist = computeDistance(true, mock, expected);
                } else {
                    mock = buildRawLocation();
                    if (mock == null) {
                        return -1;
                    }

                    dist = computeDistance(false, mock, expected);
                }
                return distanceLevel(dist);
            } else if (paramLevel == 500) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Only clients that asked for change notifications hear the state: code 54 while
         * DeviceUtils.isLocating is true, otherwise 55.
         */
        public void notifyGpsState() {
            if (this.options.location_change_notify) {
                sendMessage(DeviceUtils.isLocating ? 54 : 55);
            }
        }

        public void deliverLocation(BDLocation location) {
            deliverLocationOfType(location, 21);
        }

        /**
         * Works on a copy so per-client conversion never alters the caller's location or what
         * other clients receive. For message type 21 an unconverted copy goes out first as message
         * 27, then the converted copy goes out under msgType.
         */
        public void deliverLocationOfType(BDLocation location, int msgType) {
            BDLocation copy = new BDLocation(location);
            String targetType;
            int probability;
            if (msgType == 21) {
                sendLocation(27, StringLookup.lookup(
                        "", ""), copy);
            }

            // Conversion only runs when the client asked for a coorType other than the looked-up
            // default.
            if ((this.options.coorType != null)
                    && (!this.options.coorType
                            .equals(StringLookup.lookup(
                                    "", "")))) {
                double in1 = copy.getLongitude();
                double in2 = copy.getLatitude();
                // Double.MIN_VALUE marks an unset coordinate; such fixes are sent without
                // conversion.
                if ((in1 != Double.MIN_VALUE)
                        && (in2 != Double.MIN_VALUE)) {
                    double[] out;
                    // An untyped or default-typed fix is converted straight into the client's
                    // coorType; a fix of one other looked-up type is converted to a fixed type
                    // instead, unless the client already asked for a particular type. Fixes of any
                    // other type keep their coordinates.
                    if (((copy.getCoorType() != null) && (copy
                            .getCoorType()
                            .equals(StringLookup.lookup(
                                    "", ""))))
                            || (copy.getCoorType() == null)) {
                        out = Jni.coorEncrypt(in1, in2,
                                options.coorType);
                        copy.setLongitude(out[0]);
                        copy.setLatitude(out[1]);
                        targetType = options.coorType;
                        copy.setCoorType(targetType);
                    } else if (copy.getCoorType() != null
                            && copy.getCoorType()
                                    .equals(StringLookup
                                            .lookup(
                                                    "",
                                                    ""))
                            && !options.coorType
                                    .equals(StringLookup
                                            .lookup(
                                                    "",
                                                    ""))) {
                        out = Jni.coorEncrypt(in1, in2,
                                StringLookup
                                        .lookup(
                                                "",
                                                ""));
                        copy.setLongitude(out[0]);
                        copy.setLatitude(out[1]);
                        targetType = StringLookup
                                .lookup("", "");
                        copy.setCoorType(targetType);
                    }
                }
                // Mock scoring runs only while isPaused is false and the fix carries a positive
                // strategy; this branch scores against a location built in the client's coorType.
                if ((!DeviceUtils.isPaused)
                        && (copy.getMockGpsStrategy() > 0)) {
                    probability = computeMockProbability(
                            copy.getMockGpsStrategy(),
                            true, copy);
                    copy.setMockGpsProbability(probability);
                }
            } else if ((!DeviceUtils.isPaused)
                    && (copy.getMockGpsStrategy() > 0)) {
                probability = computeMockProbability(
                        copy.getMockGpsStrategy(), false,
                        copy);
                copy.setMockGpsProbability(probability);
            }
            sendLocation(msgType, StringLookup.lookup(
                    "", ""), copy);
        }
    }

    /**
     * Linear search by Messenger equality; returns null when the list is null or nothing matches.
     * addClient and unregisterClient call it while holding lock.
     */
    private Client findClient(Messenger paramMessenger) {
        Iterator<Client> iter;
        Client client;
        if (this.clients == null) {
            return null;
        }
        iter = this.clients.iterator();

        while (iter.hasNext()) {
            client = iter.next();
            if (client.replyMessenger.equals(paramMessenger)) {
                return client;
            }
        }
        return null;
    }

    /**
     * A client whose messenger is already registered is not added and gets reply 14; a new one is
     * appended and gets 13. The rejected Client has still changed the DeviceUtils globals in its
     * constructor.
     */
    private void addClient(Client paramClient) {
        if (paramClient == null) {
            return;
        }
        synchronized (lock) {
            if (findClient(paramClient.replyMessenger) == null) {
                clients.add(paramClient);
                paramClient.sendMessage(13);
            } else {
                paramClient.sendMessage(14);
            }
        }
    }

    /**
     * Any throwable from clearing is swallowed. With the list empty, refreshState turns GPS off if
     * it was on and notifies nobody.
     */
    public void clearClients() {
        synchronized (lock) {
            try {
                if (clients != null) {
                    clients.clear();
                }
            } catch (Throwable localThrowable) {
                ;
            }
        }
        lastLocation = null;
        refreshState();
    }

    /**
     * Returns 1 for a null message, a missing replyTo, an unknown client or absent options.
     */
    public int getPriority(Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.replyTo != null)) {
            Client client = findClient(paramMessage.replyTo);
            if (client == null) {
                return 1;
            }

            LocationClientOption localLocationClientOption = client.options;
            return localLocationClientOption != null ? localLocationClientOption.priority
                    : 1;
        }

        return 1;
    }

    /**
     * Returns 1000 for a null message, a missing replyTo, an unknown client or absent options.
     */
    public int getScanSpan(Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.replyTo != null)) {
            Client client = findClient(paramMessage.replyTo);
            if (client == null) {
                return 1000;
            }

            LocationClientOption localLocationClientOption = client.options;
            return localLocationClientOption != null ? localLocationClientOption.scanSpan
                    : 1000;
        }

        return 1000;
    }

    /**
     * GPS and notify flags are recomputed before clients are notified, so the notification
     * reflects the current client set.
     */
    private void refreshState() {
        updateGpsState();
        notifyClients();
    }

    /**
     * Builds an intent with a looked-up action, restricted by setPackage to one looked-up package,
     * carrying the given string, LocalStateCache.stateValue and a fixed extra, and broadcasts it
     * through the service context.
     */
    private void sendLocationBroadcast(String paramString) {
        Intent localIntent = new Intent(StringLookup.lookup(
                "", ""));
        localIntent.setPackage(StringLookup.lookup(
                "", ""));
        localIntent.putExtra(StringLookup.lookup("",
                ""), paramString);
        localIntent.putExtra(StringLookup.lookup("", ""),
                LocalStateCache.stateValue);
        localIntent
                .putExtra(StringLookup.lookup("", ""),
                        StringLookup.lookup("",
                                ""));
        LocationApp.getServiceContext().sendBroadcast(localIntent);
    }

    /**
     * Describes only the first registered client: a fixed prefix, its product name, then its
     * package between looked-up delimiters. With no clients, with both fields null, or on any
     * exception it returns a string built from the LocalStateCache prefix and value instead.
     */
    public String getClientInfo() {
        StringBuffer buffer = new StringBuffer(256);
        if (clients.isEmpty()) {
            return StringLookup.lookup("", "")
                    + LocalStateCache.statePrefix
                    + StringLookup.lookup("",
                            "")
                    + LocalStateCache.stateValue;
        }
        try {
            Client client = clients.get(0);
            String str1 = client.options.prodName;
            if (str1 != null) {
                buffer.append(str1);
            }

            if (client.packageName != null) {
                buffer.append(StringLookup.lookup(
                        "", ""))
                        .append(client.packageName)
                        .append(StringLookup.lookup("",
                                ""));
            }

            String str = buffer.toString();
            if ((str != null) && (!str.equals(""))) {
                str = StringLookup.lookup("", "")
                        + str;
            } else {
                str = StringLookup.lookup("", "")
                        + LocalStateCache.statePrefix
                        + StringLookup.lookup("",
                                "")
                        + LocalStateCache.stateValue;
            }
            return str;
        } catch (Exception ex) {
            return StringLookup.lookup("", "")
                    + LocalStateCache.statePrefix
                    + StringLookup.lookup("",
                            "")
                    + LocalStateCache.stateValue;
        }
    }

    /**
     * GPS is wanted when any client sets openGps, and DeviceUtils.useCoordinateDistance is true
     * when any client wants change notifications. With no clients both become false.
     */
    private void updateGpsState() {
        boolean reqGps = false;
        boolean reqNotify = false;
        
        for (Client c : clients) {
            if (c.options.openGps) {
   reqGps = true;
            }
            if (c.options.location_change_notify) {
  reqNotify = true;
            }
        }
        DeviceUtils.useCoordinateDistance = reqNotify;
        if (reqGps != gpsEnabled) {
            gpsEnabled = reqGps;
            GpsManager.getInstance().setEnabled(gpsEnabled);
        }
    }

    /**
     * The same Bundle instance goes to every client. A client past four consecutive dead sends is
     * removed through the iterator; an exception ends the loop silently, so later clients miss
     * that bundle.
     */
    public void dispatchBundle(Bundle bundle, int msgType) {
        synchronized (lock) {
            Iterator<Client> iter = clients.iterator();
            try {
                while (iter.hasNext()) {
                    Client c = iter.next();
                    c.sendBundle(msgType, bundle);
                    // clients whose messenger keeps failing are dropped
                    if (c.failCount > 4) {
                        iter.remove();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Iterates without taking lock.
     */
    public void notifyClients() {
        for (Client c : clients) {
            c.notifyGpsState();
        }
    }

    /**
     * Parses the string into a BDLocation through its string constructor, then enriches and
     * delivers it.
     */
    public void onLocationString(String locStr) {
        BDLocation location = new BDLocation(locStr);
        enrichAndDeliver(location);
    }

    /**
     * Fills address, description, POI list and POI region from LocationHandler's caches, skipping
     * any that are null, then dispatches. The handler records the location as its last one only
     * after every client has been sent it.
     */
    public void enrichAndDeliver(BDLocation location) {
        Address address = LocationHandler.getInstance().getCachedAddress(
                location);
        String describe = LocationHandler.getInstance()
                .getLocationDescribe();
        List<Poi> poi = LocationHandler.getInstance().getPoiList();
        PoiRegion region = LocationHandler.getInstance().getPoiRegion();
        if (address != null) {
            location.setAddr(address);
        }
        if (describe != null) {
            location.setLocationDescribe(describe);
        }
        if (poi != null) {
            location.setPoiList(poi);
        }
        if (region != null) {
            location.setPoiRegion(region);
        }

        dispatchLocation(location);
        LocationHandler.getInstance().setLastLocation(location);
    }

    /**
     * Dispatches the fix as given, without the enrichment done by enrichAndDeliver.
     */
    public void onLocationChanged(BDLocation location) {
        dispatchLocation(location);
    }

    /**
     * Updates only options present in the message, since each read defaults to the current value.
     * Returns true only when the scan span crosses from below 1000 to 1000 or more; for example 0
     * to 2000 returns true, while 2000 to 3000 returns false. Unknown messengers return false with
     * nothing changed.
     */
    public boolean updateClientOptions(Message paramMessage) {
        Client client = findClient(paramMessage.replyTo);
        if (client == null) {
            return false;
        }
        boolean spanEnabled = false;
        int scanSpan = client.options.scanSpan;
        client.options.scanSpan = paramMessage.getData().getInt(
                StringLookup.lookup("", ""),
                client.options.scanSpan);

        // A span under 1000 stops the sensors and clears the shared isStarted flag, whatever other
        // clients use.
        if (client.options.scanSpan < 1000) {
            OrientationSensor.getInstance().unregisterSensors();
            isStarted = false;
        } else {
            isStarted = true;
        }

        if (client.options.scanSpan > 999 && scanSpan < 1000) {
            if (client.options.mIsNeedDeviceDirect
                    || client.options.isNeedAltitude) {
                OrientationSensor.getInstance().setEnabled(
                        client.options.mIsNeedDeviceDirect);
                OrientationSensor.getInstance().registerSensors();
            }
            spanEnabled = true;
            pendingSpanChange = pendingSpanChange || client.options.isNeedAltitude;
        }
        client.options.openGps = paramMessage.getData().getBoolean(
                StringLookup.lookup("", ""),
                client.options.openGps);

        String str = paramMessage.getData().getString(
                StringLookup.lookup("", ""));

        // Missing or empty strings keep the previous coorType and addrType.
        client.options.coorType = ((str == null) || (str.equals("")) ? client.options.coorType
                : str);
        str = paramMessage.getData().getString(
                StringLookup.lookup("", ""));

        client.options.addrType = ((str == null) || (str.equals("")) ? client.options.addrType
                : str);
        // An addrType that differs from the global sessionKey clears LocationHandler's last
        // location.
        if (!DeviceUtils.sessionKey.equals(client.options.addrType)) {
            LocationHandler.getInstance().clearLastLocation();
        }
        client.options.timeOut = paramMessage.getData().getInt(
                StringLookup.lookup("", ""),
                client.options.timeOut);
        client.options.location_change_notify = paramMessage.getData()
                .getBoolean(
                        StringLookup.lookup("", ""),
                        client.options.location_change_notify);

        client.options.priority = paramMessage.getData().getInt(
                StringLookup.lookup("", ""),
                client.options.priority);

        // Same rule as at construction: an absent key never lowers bestAccuracy, and a smaller
        // value replaces it.
        int j = paramMessage.getData().getInt(
                StringLookup.lookup("", ""), Integer.MAX_VALUE);
        if (j < DeviceUtils.bestAccuracy) {
            DeviceUtils.bestAccuracy = j;
        }
        // Reapplies GPS and notify requirements, since openGps or location_change_notify may have
        // changed.
        refreshState();
        return spanEnabled;
    }

    /**
     * Keeps isStarted and the static mode in step: 1 when started, 0 when stopped.
     */
    public void setStarted(boolean started) {
        isStarted = started;
        mode = started ? 1 : 0;
    }

    /**
     * Ignores null messages and messages without a reply Messenger. Records the request time,
     * resets WiFi scan backoff, then builds the client (changing globals), adds it and refreshes
     * GPS and notify state, in that order.
     */
    public void registerClient(Message message) {
        if (message == null || message.replyTo == null) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        isStarted = true;
        WifiScanner.getInstance().resetBackoff();
        Client client = new Client(message);
        addClient(client);
        refreshState();
        if (needsBroadcast) {
            sendLocationBroadcast(StringLookup.lookup("", ""));
            retryCount = 0;
        }
    }

    /**
     * The client is removed under lock if found, but the sensors are unregistered and state
     * refreshed whether or not it was found.
     */
    public void unregisterClient(Message msg) {
        synchronized (lock) {
            Client client = findClient(msg.replyTo);
            if (client != null) {
                clients.remove(client);
            }
        }

        OrientationSensor.getInstance().unregisterSensors();
        refreshState();
        if (needsBroadcast) {
            sendLocationBroadcast(StringLookup.lookup("", ""));
            retryCount = 0;
        }
    }

    public void dispatchLocation(BDLocation location) {
        // without valid authorization, network fixes are replaced by an error location
        if (location != null && location.getLocType() == 161
                && !AuthManager.getInstance().isAuthValid()) {
            // Built on first need and reused for all later unauthorized network fixes.
            if (noFixLocation == null) {
                noFixLocation = new BDLocation();
                noFixLocation.setLocType(505);
            }
            synchronized (lock) {
                Iterator<Client> iter = clients.iterator();
                try {
                    while (iter.hasNext()) {
                        Client c = iter.next();
                        c.deliverLocation(noFixLocation);
                        // Same removal rule as dispatchBundle: more than four consecutive dead
                        // sends drops the client.
                        if (c.failCount > 4) {
                            iter.remove();
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            synchronized (lock) {
                Iterator<Client> iter = clients.iterator();
                try {
                    while (iter.hasNext()) {
                        Client c = iter.next();
                        c.deliverLocation(location);
                        if (c.failCount > 4) {
                            iter.remove();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // Read and cleared before the early returns, so every dispatch consumes a pending forced
        // refresh even when tracking is off.
        boolean forceRefresh = LocationHandler.forceRefresh;
        if (forceRefresh) {
            LocationHandler.forceRefresh = false;
        }
        // Distance tracking runs only once the global errorCount has reached 10000.
        if (DeviceUtils.errorCount < 10000) {
            return;
        }

        // Only fixes of types 61, 161 and 66 update lastLocation.
        if (location.getLocType() != 61 && location.getLocType() != 161
                && location.getLocType() != 66) {
            return;
        }

        // Location.distanceBetween writes the distance in metres into res[0]. The stored fix is
        // replaced when the move exceeds pendingCount or a refresh was forced; with pendingCount
        // 50, an 80 m move replaces it and a 30 m move keeps it.
        if (lastLocation != null) {
            float[] res = new float[1];
            Location.distanceBetween(lastLocation.getLatitude(),
                    lastLocation.getLongitude(), location.getLatitude(),
                    location.getLongitude(), res);
            float dist = res[0];
            if (dist > DeviceUtils.pendingCount || forceRefresh) {
                lastLocation = null;
                lastLocation = new BDLocation(location);
            }
        } else {
            lastLocation = new BDLocation(location);
        }
    }

    /**
     * Each run, unless cancelled, counts a tick and clears the manager's resetPending flag;
     * manager must refer to a ClientManager before run is called.
     */
    private class ResetTask implements Runnable {

        private int elapsedTicks;
        private boolean cancelled;
        ClientManager manager;

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            elapsedTicks++;
            manager.resetPending = false;
        }
    }
}
