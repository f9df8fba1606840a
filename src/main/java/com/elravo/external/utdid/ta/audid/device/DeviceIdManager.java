/*
 * Provides a process-wide device identifier. getUtdid returns the cached id; otherwise loadUtdid
 * resolves one from a settings entry, an internal file and an external backup, and falls back to
 * generating one with the separate utdid2 DeviceIdManager. In most branches the chosen stored id
 * is written back into the other stores so later reads agree. When getUtdid loads a new id, it
 * also schedules a delayed task that saves device and subscriber ids, stores a package record and
 * runs an upload. cachedUtdid and currentUtdid are the shared state; getUtdid and the setters
 * synchronize on the single instance.
 */
package com.elravo.external.utdid.ta.audid.device;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.collect.DeviceInfoCollector2;
import com.elravo.external.utdid.ta.audid.store.KeyValueStore;
import com.elravo.external.utdid.ta.audid.store.PayloadBuilder;
import com.elravo.external.utdid.ta.audid.store.RecordStore2;
import com.elravo.external.utdid.ta.audid.upload.AudidFileStore;
import com.elravo.external.utdid.ta.audid.upload.AudidUploadTask;
import com.elravo.external.utdid.ta.audid.utils.AppUtils;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.audid.utils.TaskScheduler;
import com.elravo.external.utdid.ta.audid.utils.TraceHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdManager {
    private static final DeviceIdManager instance = new DeviceIdManager();
    /**
     * Delay in milliseconds before the upload task from getUtdid runs. setCacheTimeout accepts
     * zero but ignores negative values.
     */
    private static long cacheTimeout = 30000;
    private String cachedUtdid = "";
    private String currentUtdid = "";
    /**
     * Parsed ids are only kept when their version equals this; ids from other versions are blanked
     * in their store.
     */
    private static final int VERSION = 5;

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        return instance;
    }

    public static void setCacheTimeout(long timeout) {
        if (timeout >= 0) {
            cacheTimeout = timeout;
        }
    }

    /**
     * The cache is checked first, so the upload is only scheduled on the call that first loads an
     * id. On success loadUtdid has already set cachedUtdid, which is what gets returned. If
     * nothing loads, a fixed string from UxhSlYxRhr_2.UxhSlYxRhr is returned instead.
     */
    public synchronized String getUtdid() {
        if (!TextUtils.isEmpty(cachedUtdid)) {
            return cachedUtdid;
        }

        if (!TextUtils.isEmpty(loadUtdid())) {
            scheduleUpload();
            return cachedUtdid;
        }

        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    public synchronized String getCurrentUtdid() {
        return currentUtdid;
    }

    private String resolveStoredUtdid() {
        Context context = AudidManager.getInstance().getContext();
        if (context == null) {
            return "";
        }

        // When enabled, the settings entry wins if it parses as valid with a matching version, and
        // it is then mirrored into both file stores.
        if (AppUtils.isSettingsEnabled()) {
            String externalUtdid = AudidFileStore.readSettingsId(context);
            if (!TextUtils.isEmpty(externalUtdid)) {
                DeviceInfo deviceInfo = DeviceInfoParser.parse(externalUtdid);
                if (deviceInfo.isValid() && deviceInfo.getVersion() == VERSION) {
                    AudidFileStore.writeInternalAudid(externalUtdid);
                    AudidFileStore.writeExternalBackup(externalUtdid);
                    return externalUtdid;
                }
            }
        }

        // que1 holds the external backup and ext holds the internal copy; each timestamp stays 0
        // unless its copy parses with the current version.
        String que1 = AudidFileStore.readExternalBackup();
        String ext = AudidFileStore.readInternalAudid();
        DeviceInfo deviceInfoExt = null;
        DeviceInfo deviceInfoInt = null;
        long tsExt = 0;
        long tsInt = 0;

        if (!TextUtils.isEmpty(que1)) {
            deviceInfoExt = DeviceInfoParser.parse(que1);
            if (deviceInfoExt != null) {
                if (deviceInfoExt.getVersion() == VERSION) {
                    tsExt = deviceInfoExt.getTimestamp();
                } else {
                    que1 = "";
                    AudidFileStore.writeExternalBackup(que1);
                }
            }
        }

        if (!TextUtils.isEmpty(ext)) {
            // Equal strings skip the second parse, so tsInt stays 0. That does no harm, because
            // equal strings return before the timestamps are compared.
            if (!ext.equals(que1)) {
                deviceInfoInt = DeviceInfoParser.parse(ext);
            }

            if (deviceInfoInt != null) {
                if (deviceInfoInt.getVersion() != VERSION) {
                    ext = "";
                    AudidFileStore.writeInternalAudid(ext);
                } else {
                    tsInt = deviceInfoInt.getTimestamp();
                }
            }
        }

        // Prefer the newer id and copy it to the other stores
        if (!TextUtils.isEmpty(que1) && !TextUtils.isEmpty(ext)) {
            if (que1.equals(ext)) {
                return que1;
            }
            // Ties favour the external backup; for example, tsExt 1000 and tsInt 1000 writes que1
            // to the internal file and settings and returns it.
            if (tsExt >= tsInt) {
                AudidFileStore.writeInternalAudid(que1);
                AudidFileStore.writeSettingsId(context, que1);
                return que1;
            }
            AudidFileStore.writeExternalBackup(ext);
            AudidFileStore.writeSettingsId(context, ext);
            return ext;
        } else if (!TextUtils.isEmpty(que1) && TextUtils.isEmpty(ext)) {
            AudidFileStore.writeInternalAudid(que1);
            AudidFileStore.writeSettingsId(context, que1);
            return que1;
        } else if (TextUtils.isEmpty(que1) && !TextUtils.isEmpty(ext)) {
            AudidFileStore.writeExternalBackup(ext);
            AudidFileStore.writeSettingsId(context, ext);
            return ext;
        }

        // Empty only when neither file yields a usable id, which makes loadUtdid generate a new
        // one.
        return "";
    }

    public String loadUtdid() {
        String cachedUtdidValue = "";
        try {
            TraceHelper.start();
            cachedUtdidValue = resolveStoredUtdid();
            if (!TextUtils.isEmpty(cachedUtdidValue)) {
                Logger2.debug("", UxhSlYxRhr_2.UxhSlYxRhr("", "") + cachedUtdidValue);
                this.cachedUtdid = cachedUtdidValue;
                currentUtdid = cachedUtdidValue;
                return cachedUtdidValue;
            } else {
                // An id generated here is cached in memory only; this method does not write it to
                // any store.
                String utdidFromUtdidSDK = com.elravo.external.utdid.ta.utdid2.device.DeviceIdManager.getInstance(
                    AudidManager.getInstance().getContext()
                ).generateId();

                if (TextUtils.isEmpty(utdidFromUtdidSDK)) {
                    return "";
                }

                Logger2.debug("", UxhSlYxRhr_2.UxhSlYxRhr("", "") + utdidFromUtdidSDK);
                cachedUtdidValue = utdidFromUtdidSDK;
                this.cachedUtdid = utdidFromUtdidSDK;
                currentUtdid = utdidFromUtdidSDK;
            }
        } catch (Throwable t) {
            // Any exception yields an empty string, and the finally block stops the trace on every
            // path.
            Logger2.error("", t);
            return "";
        } finally {
            TraceHelper.stop();
        }

        return cachedUtdidValue;
    }

    private void scheduleUpload() {
        Logger2.trace();
        // The task reads currentUtdid when it runs, not when it is scheduled, so a later
        // setCurrentUtdid call changes what gets stored.
        if (TextUtils.isEmpty(currentUtdid)) {
            return;
        }

        try {
            Runnable uploadTask = new Runnable() {
                @Override
                public void run() {
                    // Order matters: device info is saved and the record is stored before the
                    // upload task runs.
                    DeviceIdManager.this.saveDeviceInfo();
                    List<String> records = new ArrayList<>();
                    records.add(PayloadBuilder.buildPackageBody(currentUtdid));
                    RecordStore2.getInstance().saveRecords(records);
                    new AudidUploadTask(AudidManager.getInstance().getContext()).run();
                }
            };

            TaskScheduler.getInstance().schedule(null, uploadTask, cacheTimeout);
        } catch (Throwable t) {
            Logger2.debug("", t);
        }
    }

    /**
     * Collects the device and subscriber ids and passes them to KeyValueStore, which keeps only
     * the non-empty ones.
     */
    private void saveDeviceInfo() {
        Context context = AudidManager.getInstance().getContext();
        if (context == null) {
            return;
        }

        String deviceId = DeviceInfoCollector2.getDeviceId(context);
        String subscriberId = DeviceInfoCollector2.getSubscriberId(context);
        KeyValueStore.saveValues(deviceId, subscriberId);
    }

    public synchronized void setCurrentUtdid(String utdid) {
        currentUtdid = utdid;
    }
}
