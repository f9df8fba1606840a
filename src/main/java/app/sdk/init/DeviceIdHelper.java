/*
 * Holds one device id for the whole process. The provider is set up once, and the id is then read
 * from local storage or requested asynchronously. fetchDeviceId and getDeviceId share the volatile
 * deviceId field as a cache, using double-checked locking on the class. Every path that finds an
 * id writes it to Pref and commits. init should run before either read method, as SdkInitializer
 * does.
 */
package app.sdk.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.strings.StringLookup;
import app.util2.Callback2;
import com.android.base.helper.Logger2;
import com.android.base.helper.Pref;

import deviceid.DeviceIdCallback;
import deviceid.DeviceIdProvider;

public final class DeviceIdHelper {

    /**
     * Set after the first init attempt even if the provider init threw, so a failed init is never
     * retried.
     */
    private static volatile boolean initialized;

    /**
     * Null or empty means no id is known yet. It is volatile so the unlocked isEmpty checks see
     * values written inside the lock or by the provider callbacks.
     */
    private static volatile String deviceId;

    private DeviceIdHelper() {
    }

    /**
     * Reports the exception message as one analytics value, or a looked-up fallback when the
     * exception or its message is null.
     */
    private static void logError(Exception e) {
        final String key = StringLookup.lookup("", "");
        final String value = e != null && e.getMessage() != null ? e.getMessage() : StringLookup.lookup("", "");
        Analytics.trackWithValue(value);
    }

    public static void init(Application context) {
        Logger2.log(StringLookup.lookup("", ""));

        // This check runs without the lock; the one inside the synchronized block makes sure two
        // racing callers run the provider init only once.
        if (initialized) {
            Logger2.log(StringLookup.lookup("", ""));
            return;
        }

        synchronized (DeviceIdHelper.class) {
            if (!initialized) {
                try {
                    DeviceIdProvider.init(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                initialized = true;
            }
        }
    }

    public static void fetchDeviceId(final Context context, final Callback2<String> callback) {
        // A cached non-empty id skips the provider and is handed back at once; an empty one makes
        // the first caller inside the lock ask the provider.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (DeviceIdHelper.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceIdProvider.readDeviceId();
                    if (deviceId == null || deviceId.length() == 0) {
                        Logger2.log(StringLookup.lookup("", ""));
                        // Nothing is stored locally, so the callback is answered later with the
                        // provider's result. Callers arriving before then still see an empty field
                        // and start their own request.
                        DeviceIdProvider.requestDeviceId(context, new DeviceIdCallback() {
                            @Override
                            public void onSuccess(String id) {
                                deviceId = id;
                                Pref.getInstance().putString(StringLookup.lookup("", ""), deviceId).commit();
                                Logger2.log(StringLookup.lookup("", "") + deviceId);
                                if (callback != null) {
                                    callback.back(deviceId);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // On failure the field goes back to empty so a later call tries
                                // again, and the callback still fires with an empty string.
                                deviceId = "";
                                Logger2.log(StringLookup.lookup("", "") + e.getMessage());
                                logError(e);
                                if (callback != null) {
                                    callback.back(deviceId);
                                }
                            }
                        });
                    } else {
                        Pref.getInstance().putString(StringLookup.lookup("", ""), deviceId).commit();
                        Logger2.log(StringLookup.lookup("", "") + deviceId);
                        if (callback != null) {
                            callback.back(deviceId);
                        }
                    }
                }
            }
        } else {
            // The cached id is written back to preferences on every call, not just the first.
            Pref.getInstance().putString(StringLookup.lookup("", ""), deviceId).commit();
            Logger2.log(StringLookup.lookup("", "") + deviceId);
            if (callback != null) {
                callback.back(deviceId);
            }
        }
    }

    /**
     * Does the same lookup as fetchDeviceId but returns synchronously. When an asynchronous
     * request is started, it returns the field as it stands after requestDeviceId returns, which
     * is empty unless the provider has already answered.
     */
    public static String getDeviceId(final Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (DeviceIdHelper.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceIdProvider.readDeviceId();
                    if (deviceId == null || deviceId.length() == 0) {
                        Logger2.log(StringLookup.lookup("", ""));
                        DeviceIdProvider.requestDeviceId(context, new DeviceIdCallback() {
                            @Override
                            public void onSuccess(String id) {
                                deviceId = id;
                                Pref.getInstance().putString(StringLookup.lookup("", ""), deviceId).commit();
                                Logger2.log(StringLookup.lookup("", "") + deviceId);
                            }

                            @Override
                            public void onError(Exception e) {
                                deviceId = "";
                                Logger2.log(StringLookup.lookup("", "") + deviceId);
                            }
                        });
                    } else {
                        Pref.getInstance().putString(StringLookup.lookup("", ""), deviceId).commit();
                        Logger2.log(StringLookup.lookup("", "") + deviceId);
                    }
                }
            }
        } else {
            Pref.getInstance().putString(StringLookup.lookup("", ""), deviceId).commit();
            Logger2.log(StringLookup.lookup("", "") + deviceId);
        }

        // The field is null when readDeviceId returned null and no id has arrived yet; callers get
        // an empty string instead.
        if (deviceId == null) {
            deviceId = "";
        }

        return deviceId;
    }
}
