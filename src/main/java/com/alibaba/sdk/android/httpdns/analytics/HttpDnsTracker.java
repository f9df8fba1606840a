/*
 * Sends telemetry hits through an AlicloudTracker that is obtained once, when the single shared
 * instance is built from an Application context. Each report method runs the same steps: it checks
 * the enabled flag, then checks that a tracker exists, then validates its own arguments. On any
 * failure it logs an error and returns; otherwise it builds a string map and submits a task to the
 * executor that calls sendCustomHit. The enabled and disabledLocked flags are written under the
 * class lock, and disable() wins over every later setEnabled call. getExistingInstance only
 * returns an object after getInstance has been called at least once.
 */
package com.alibaba.sdk.android.httpdns.analytics;

import app.strings.StringLookup;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;
import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.HashMap;
import java.util.Map;

public class HttpDnsTracker {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * threads that read it without taking the lock.
     */
    private static volatile HttpDnsTracker INSTANCE = null;
    /**
     * Stays null when the context is null, when its application context is not an Application, or
     * when the manager or getTracker gives null; every report method then logs and returns without
     * sending.
     */
    private AlicloudTracker tracker = null;
    private AlicloudTrackerManager trackerManager = null;
    /**
     * Read without the lock by the report methods and written under the class lock, so a report
     * racing with setEnabled may see either value.
     */
    private boolean enabled = true;
    /**
     * Once set by disable() it is never cleared, so it permanently blocks setEnabled from turning
     * reporting back on.
     */
    private boolean disabledLocked = false;

    /**
     * Each instance builds its own DefaultExecutor; every report submits its send task through
     * getExecutor(), so the caller never waits on sendCustomHit.
     */
    private DefaultExecutor executor = new DefaultExecutor();

    /**
     * Never creates the instance, so it gives null until some caller has gone through getInstance.
     */
    public static HttpDnsTracker getExistingInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument, even if the first context left the tracker null.
     */
    public static HttpDnsTracker getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HttpDnsTracker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDnsTracker(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Uses the application context, not the passed context, and only when it is an Application;
     * otherwise both trackerManager and tracker stay null.
     */
    private HttpDnsTracker(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            trackerManager = AlicloudTrackerManager.getInstance((Application) context.getApplicationContext());
            if (trackerManager != null) {
                tracker = trackerManager.getTracker(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
            }
        }
    }

    /**
     * Returns false when there is no manager or when registration throws; the exception is printed
     * rather than passed on. Unlike the report methods, it ignores the enabled flag.
     */
    public boolean registerCrashCallback(SDKMessageCallback callback) {
        boolean result = false;
        try {
            if (trackerManager != null) {
                result = trackerManager.registerCrashDefend(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), 2, 7, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Needs a non-empty key, a duration above zero and success of exactly 0 or 1. For example,
     * duration 0 or success 2 is rejected with a log entry and nothing is sent.
     */
    public void reportDurationHit(final String key, final long duration, final int success) {
        // Enabled is checked before the tracker, so a disabled tracker with no backing tracker
        // logs the disabled case and not the missing tracker.
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        // Long.compare(duration, 0L) <= 0 is the same as duration <= 0; TextUtils.isEmpty is true
        // for null as well as for zero-length keys.
        if (TextUtils.isEmpty(key) || Long.compare(duration, 0L) <= 0 ||
                (Integer.compare(success, 0) != 0 && Integer.compare(success, 1) != 0)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final long reportDuration;
        // Caps the reported value at 30000 and leaves smaller values unchanged: 45000 is sent as
        // "30000", while 1200 is sent as "1200".
        if (Long.compare(duration, 30000L) > 0) {
            reportDuration = 30000L;
        } else {
            reportDuration = duration;
        }
        // The map is filled on the caller's thread and handed to the task; this code does not
        // touch it after submit, so the task reads a stable map.
        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), String.valueOf(reportDuration));
        params.put(StringLookup.lookup("", ""), String.valueOf(success));
        // The future from submit is discarded, and exceptions inside sendCustomHit are only
        // printed, so a failed send is invisible to the caller. A task submitted before disable()
        // still runs, because enabled is checked only at call time.
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends three text values under separate keys and rejects the call if any of them is null or
     * has zero length.
     */
    public void reportTextHit(final String key, final String text, final String text2) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text) ||
                TextUtils.isEmpty(text2)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), text);
        params.put(StringLookup.lookup("", ""), text2);
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike most methods here, success only has to be greater than zero, so 0 is rejected while 2
     * is accepted. Duration and filterTime are capped at 5000 each, independently.
     */
    public void reportTimingEvent(final String cmd, final String operation, final String type, final long duration, final long filterTime, final int success) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(cmd) || TextUtils.isEmpty(operation) ||
                TextUtils.isEmpty(type) || success <= 0) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final long fixDuration;
        // Example: a duration of 7200 becomes 5000, and a filterTime of 300 passes through as 300,
        // giving the strings "5000" and "300" in the map.
        if (Long.compare(duration, 5000L) > 0) {
            fixDuration = 5000L;
        } else {
            fixDuration = duration;
        }
        final long fixFilterTime;
        if (Long.compare(filterTime, 5000L) > 0) {
            fixFilterTime = 5000L;
        } else {
            fixFilterTime = filterTime;
        }
        // Six entries are sent, and every numeric value is turned into its decimal string form,
        // because the tracker only takes string values.
        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), cmd);
        params.put(StringLookup.lookup("", ""), operation);
        params.put(StringLookup.lookup("", ""), type);
        params.put(StringLookup.lookup("", ""), String.valueOf(fixDuration));
        params.put(StringLookup.lookup("", ""), String.valueOf(fixFilterTime));
        params.put(StringLookup.lookup("", ""), String.valueOf(success));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a single flag that must be 0 or 1; any other int, such as -1 or 2, is logged and
     * dropped.
     */
    public void reportFlagHit(final int flag) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (Integer.compare(flag, 0) != 0 && Integer.compare(flag, 1) != 0) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), String.valueOf(flag));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""),
                            params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Key is not declared final, but the task only captures the final params map, which already
     * holds the key.
     */
    public void reportKeyEvent(String key) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""),
                            params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the same class lock as getInstance and disable, so it cannot interleave with
     * disable(); after disable() the call returns having changed nothing.
     */
    public void setEnabled(boolean enable) {
        synchronized (HttpDnsTracker.class) {
            if (!disabledLocked) {
                this.enabled = enable;
            }
        }
    }

    // Turns reporting off for good; later setEnabled calls are ignored.
    public void disable() {
        // Setting disabledLocked and clearing enabled under one lock means no setEnabled call can
        // slip in between the two writes.
        synchronized (HttpDnsTracker.class) {
            this.disabledLocked = true;
            this.enabled = false;
        }
    }

    /**
     * Runs on the caller's thread rather than on the executor, skips the enabled check, and does
     * not validate accountId, so it still applies when reporting is disabled.
     */
    public void setAccountId(String accountId) {
        if (tracker != null) {
            tracker.setGlobalProperty(StringLookup.lookup("", ""), accountId);
        } else {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    /**
     * The outer try also catches exceptions thrown while the task is being built or submitted, not
     * just inside the task, so this method never throws to its caller.
     */
    public void reportSwitchEvent(int flag) {
        try {
            if (!enabled) {
                Log.e(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }
            if (tracker == null) {
                Log.e(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }
            if (Integer.compare(flag, 0) != 0 && Integer.compare(flag, 1) != 0) {
                Log.e(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }

            final Map<String, String> params = new HashMap<String, String>();
            params.put(StringLookup.lookup("", ""), String.valueOf(flag));
            executor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        tracker.sendCustomHit(StringLookup.lookup("", ""),
                                params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks and one-entry map as reportFlagHit, ending in its own sendCustomHit call.
     */
    public void reportFlag(final int flag) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (Integer.compare(flag, 0) != 0 && Integer.compare(flag, 1) != 0) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), String.valueOf(flag));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes no arguments, so there is no validation step; it passes null as the parameter map to
     * sendCustomHit.
     */
    public void reportEmptyHit() {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        // The tracker check is inverted here compared with the other methods: the send happens
        // inside the non-null branch and the log in the else branch, with the same result.
        if (tracker != null) {
            executor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        tracker.sendCustomHit(StringLookup.lookup("", ""), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    /**
     * The key must be non-empty and each of the three flags must be 0 or 1; for example, ("k", 1,
     * 0, 2) is rejected because flag3 is 2.
     */
    public void reportFlagsHit(final String key, final int flag1, final int flag2, final int flag3) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key) || (Integer.compare(flag1, 0) != 0 && Integer.compare(flag1, 1) != 0) ||
                (Integer.compare(flag2, 0) != 0 && Integer.compare(flag2, 1) != 0) ||
                (Integer.compare(flag3, 0) != 0 && Integer.compare(flag3, 1) != 0)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        // All three flags are sent as separate string entries next to the key, so ("k", 1, 0, 1)
        // gives the values "k", "1", "0", "1".
        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), String.valueOf(flag1));
        params.put(StringLookup.lookup("", ""), String.valueOf(flag2));
        params.put(StringLookup.lookup("", ""), String.valueOf(flag3));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""),
                            params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Combines the text checks of reportTextHit with a single 0-or-1 flag, sending four entries
     * when everything passes.
     */
    public void reportTextFlagEvent(final String key, final String text1, final String text2, final int flag) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text1)
                || TextUtils.isEmpty(text2) || (Integer.compare(flag, 0) != 0 && Integer.compare(flag, 1) != 0)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), text1);
        params.put(StringLookup.lookup("", ""), text2);
        params.put(StringLookup.lookup("", ""), String.valueOf(flag));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""),
                            params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wrapped in an outer try like reportSwitchEvent, so failures in validation, map building or
     * submission are printed instead of thrown.
     */
    public void reportTextFlagsEvent(final String key, final String text1, final String text2, final int flag1, final int flag2) {
        try {
            if (!enabled) {
                Log.e(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }
            if (tracker == null) {
                Log.e(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }
            // Rejects the call if any of the three strings is null or has zero length, or if
            // either flag is outside 0 and 1.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text1)
                    || TextUtils.isEmpty(text2) || (Integer.compare(flag1, 0) != 0 && Integer.compare(flag1, 1) != 0)
                    || (Integer.compare(flag2, 0) != 0 && Integer.compare(flag2, 1) != 0)) {
                Log.e(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }

            final Map<String, String> params = new HashMap<String, String>();
            params.put(StringLookup.lookup("", ""), key);
            params.put(StringLookup.lookup("", ""), text1);
            params.put(StringLookup.lookup("", ""), text2);
            params.put(StringLookup.lookup("", ""), String.valueOf(flag1));
            params.put(StringLookup.lookup("", ""), String.valueOf(flag2));
            executor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        tracker.sendCustomHit(StringLookup.lookup("", ""),
                                params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same validation and four-entry map as reportFlagsHit, with its own sendCustomHit call.
     */
    public void reportFlagsEvent(final String key, final int flag1, final int flag2, final int flag3) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key) || (Integer.compare(flag1, 0) != 0 && Integer.compare(flag1, 1) != 0) ||
                (Integer.compare(flag2, 0) != 0 && Integer.compare(flag2, 1) != 0) ||
                (Integer.compare(flag3, 0) != 0 && Integer.compare(flag3, 1) != 0)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), String.valueOf(flag1));
        params.put(StringLookup.lookup("", ""), String.valueOf(flag2));
        params.put(StringLookup.lookup("", ""), String.valueOf(flag3));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same rules as reportDurationHit: a positive duration capped at 30000 and success of 0 or 1.
     * For example, (key, 31000, 1) sends "30000" and "1".
     */
    public void reportDurationEvent(final String key, final long duration, final int success) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key) || Long.compare(duration, 0L) <= 0 ||
                (Integer.compare(success, 0) != 0 && Integer.compare(success, 1) != 0)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final long reportDuration;
        if (Long.compare(duration, 30000L) > 0) {
            reportDuration = 30000L;
        } else {
            reportDuration = duration;
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), String.valueOf(reportDuration));
        params.put(StringLookup.lookup("", ""), String.valueOf(success));
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same three non-empty text checks as reportTextHit before sending its own three-entry map.
     */
    public void reportTextEvent(final String key, final String text, final String text2) {
        if (!enabled) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (tracker == null) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text) ||
                TextUtils.isEmpty(text2)) {
            Log.e(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.lookup("", ""), key);
        params.put(StringLookup.lookup("", ""), text);
        params.put(StringLookup.lookup("", ""), text2);
        executor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendCustomHit(StringLookup.lookup("", ""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
