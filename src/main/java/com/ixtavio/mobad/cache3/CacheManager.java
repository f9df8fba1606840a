/*
 * Gathers usage counts and a few pending values and forwards them to a CacheRecorder, which
 * reports them. init must run first: it builds the recorder, two shared TimedCounters, four LRU
 * caches of per-key TimedCounters and five IntervalTasks, and until then the counting methods
 * return early because context is null. When a TimedCounter fires, its callback pushes its totals
 * into the recorder, either as primary or secondary counts or, for per-key counters, as a pending
 * update tagged with its key. Each IntervalTask reads one field when it runs, fails if that field
 * is empty or null, and otherwise hands it to the recorder.
 */
package com.ixtavio.mobad.cache3;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.ixtavio.cmn.device.IntervalTask;
import com.ixtavio.mobad.cache.AdConfig2;

public class CacheManager {

    private Context context;

    private IntervalTask tokenTask;
    private String sessionId;
    private IntervalTask settingTask;
    private String placementId;
    private TimedCounter primaryTimer;
    private TimedCounter secondaryTimer;
    /**
     * Per-key counters for startTimerFor, created in init with room for 10 keys; an eleventh key
     * evicts the least recently used one, and a later call for that key starts a fresh counter.
     */
    private LruCache<String, TimedCounter> timerByKey;
    private IntervalTask configTask;
    private String channelId;
    private IntervalTask errorTask;
    /**
     * Single slot: a second setPendingError before errorTask runs replaces the first.
     */
    private Throwable pendingError;
    private IntervalTask appIdTask;
    private String appId;
    /**
     * Per-placement counters for shown, clicked and closed ads (this one and the next two), filled
     * by countFor with the same 10-key limit.
     */
    private LruCache<String, TimedCounter> secondLruCache;
    private LruCache<String, TimedCounter> firstLruCache;
    private LruCache<String, TimedCounter> closeLruCache;
    private AdConfig2 adContext;
    /**
     * Null until init, which is what reportError and setPendingError check.
     */
    private CacheRecorder recorder;

    public CacheManager(AdConfig2 adContext) {
        this.adContext = adContext;
    }

    /** 获取或创建指定key对应的TimedCounter，每个key独立上报 */
    private TimedCounter getOrCreateTimer(final String key) {
        // android.util.LruCache synchronizes its own get, so an existing key is found without
        // taking the lock.
        TimedCounter timer = timerByKey.get(key);
        if (timer != null) {
            return timer;
        }
        // Looking again under the lock keeps two threads that both missed above from storing two
        // counters for one key.
        synchronized (timerByKey) {
            timer = timerByKey.get(key);
            if (timer == null) {
                timer = new TimedCounter(180000, 10, new TimedCounter.Callback2() {
                    @Override
                    public void onTrigger(TimedCounter timedCounter) {
                        // Only the second count is reported, as the recorder's single pending
                        // update.
                        recorder.setPendingUpdate(key, timedCounter.getSecond());
                    }
                });
                timerByKey.put(key, timer);
            }
            return timer;
        }
    }

    public void onAppIdSet(String s) {
    }

    public void onSessionIdSet(String s) {
    }

    /**
     * Writes the stack trace to the recorder's store at once instead of queueing it; CrashHandler
     * reaches this method, and before init it does nothing.
     */
    public void reportError(Throwable throwable) {
        if (recorder != null) {
            recorder.saveStackTrace(throwable);
        }
    }

    /**
     * Calling this again replaces the recorder, counters, caches and tasks, so counts held by the
     * old ones are no longer reachable from here.
     */
    public void init(Context context) {
        this.context = context;
        recorder = new CacheRecorder(adContext, context);
        secondaryTimer = new TimedCounter(180000, 10, new TimedCounter.Callback2() {
            @Override
            public void onTrigger(TimedCounter timedCounter) {
                recorder.recordSecondaryCount(timedCounter.getFirst(), timedCounter.getSecond());
            }
        });
        primaryTimer = new TimedCounter(180000, 10, new TimedCounter.Callback2() {
            @Override
            public void onTrigger(TimedCounter timedCounter) {
                recorder.recordPrimaryCount(timedCounter.getFirst(), timedCounter.getSecond());
            }
        });
        firstLruCache = new LruCache<String, TimedCounter>(10);
        secondLruCache = new LruCache<String, TimedCounter>(10);
        timerByKey = new LruCache<String, TimedCounter>(10);
        closeLruCache = new LruCache<String, TimedCounter>(10);
        appIdTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                // The four string tasks read their field when the action runs, not when the task
                // is built; an empty or null value makes the run fail.
                String appId = CacheManager.this.appId;
                if (TextUtils.isEmpty(appId)) {
                    handle.fail();
                } else {
                    recorder.setPendingAppId(appId);
                    handle.success();
                }
            }
        }, 0, 180000);
        tokenTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                String sessionId = CacheManager.this.sessionId;
                if (TextUtils.isEmpty(sessionId)) {
                    handle.fail();
                } else {
                    recorder.setPendingToken(sessionId);
                    handle.success();
                }
            }
        }, 0, 180000);
        configTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                String channelId = CacheManager.this.channelId;
                if (TextUtils.isEmpty(channelId)) {
                    handle.fail();
                } else {
                    recorder.setPendingChannel(channelId);
                    handle.success();
                }
            }
        }, 0, 180000);
        settingTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                String placementId = CacheManager.this.placementId;
                if (TextUtils.isEmpty(placementId)) {
                    handle.fail();
                } else {
                    recorder.setPendingPlacement(placementId);
                    handle.success();
                }
            }
        }, 0, 180000);

        errorTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                Throwable error = CacheManager.this.pendingError;
                if (error == null) {
                    handle.fail();
                } else {
                    recorder.setPendingThrowable(error);
                    // Cleared after handing it over, so each queued throwable is passed to the
                    // recorder once.
                    CacheManager.this.pendingError = null;
                    handle.success();
                }
            }
        }, 0, 180000);
    }

    /**
     * forceReset bumps the first count as well as the second: three calls with only one true add 1
     * to first and 3 to second.
     */
    public void refreshPrimaryTimer(boolean forceReset) {
        if (context == null) {
            return;
        }
        if (forceReset) {
            primaryTimer.increaseFirst();
        }
        primaryTimer.increaseSecond();
    }

    /**
     * Queues the throwable for the recorder's report instead of storing it as reportError does.
     */
    public void setPendingError(Throwable throwable) {
        if (recorder == null || throwable == null) {
            return;
        }
        pendingError = throwable;
        // errorTask's action reads pendingError, so the field must be set before the trigger.
        errorTask.trigger();
    }

    public void refreshSecondaryTimer(boolean forceReset) {
        if (context == null) {
            return;
        }
        if (forceReset) {
            secondaryTimer.increaseFirst();
        }
        secondaryTimer.increaseSecond();
    }

    public void startTimerFor(String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getOrCreateTimer(key).increaseSecond();
    }

    /** A click on a placement's ad: counted per placement, like startTimerFor, in the first cache. */
    public void recordClick(String posId) {
        countFor(firstLruCache, posId);
    }

    /** A shown placement's ad: counted per placement in the second cache. */
    public void onAdShow(String posId) {
        countFor(secondLruCache, posId);
    }

    /** A closed placement's ad: counted per placement in its own cache. */
    public void recordClose(String posId) {
        countFor(closeLruCache, posId);
    }

    /**
     * Used by the three placement methods; unlike getOrCreateTimer it always locks, holding the
     * cache only for lookup and insert, and counts after releasing it.
     */
    private void countFor(LruCache<String, TimedCounter> cache, final String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        TimedCounter timer;
        synchronized (cache) {
            timer = cache.get(key);
            if (timer == null) {
                timer = new TimedCounter(180000, 10, new TimedCounter.Callback2() {
                    @Override
                    public void onTrigger(TimedCounter timedCounter) {
                        recorder.setPendingUpdate(key, timedCounter.getSecond());
                    }
                });
                cache.put(key, timer);
            }
        }
        timer.increaseSecond();
    }
}
