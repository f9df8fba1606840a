/*
 * Holds values handed over by CacheManager and sends them through the context's Reporter, while
 * keeping two running counters persisted in a CacheRecordStore. Each setPending method fills one
 * slot and triggers flushTask, whose dispatchPending reports and clears the filled slots. The two
 * TimedCounters are restored from the store on the thread pool when the object is built; when
 * either fires, reportTask reports both counters' totals and clears the stored entities.
 * Construction also starts flushStoredRecords, which sends the store's saved records once enough
 * have built up or a day has passed since the last send.
 */
package com.ixtavio.mobad.cache3;

import android.content.Context;
import android.text.TextUtils;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.device.IntervalTask;
import com.ixtavio.mobad.cache.AdConfig2;
import com.ixtavio.mobad.provider.record.CacheEntity;
import com.ixtavio.mobad.provider.record.CacheRecordStore;
import com.ixtavio.mobad.service.exception.ThrowableHolder;
import com.ixtavio.mobad.core.report.Reporter;
import com.ixtavio.mobad.util.DeviceInfoCollector;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class CacheRecorder {

    private TimedCounter secondaryCounter;
    private ThrowableHolder pendingThrowable;
    private IntervalTask reportTask;
    private IntervalTask flushTask;
    private ReportRecord pendingDevice;
    private StringRecord pendingChannel;
    private AdConfig2 adContext;
    private Context appContext;
    private CountRecord pendingCount;
    private CacheRecordStore recordStore;
    private StringRecord pendingAppId;
    private CountRecord pendingRequest;
    private TimedCounter primaryCounter;
    private StringRecord pendingToken;
    private StringRecord pendingPlacement;

    /** 存储条数足够或距上次时间超过一天时发送存储记录 */
    private void flushStoredRecords() {
        // All store reads run on the thread pool, and any failure, including malformed stored
        // JSON, is only logged.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    int storedCount = recordStore.getStoredCount();
                    Logger2.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + storedCount);
                    // Five or more stored records are sent regardless of how long ago the last
                    // send was.
                    if (storedCount >= 5) {
                        sendStoredRecords(storedCount);
                        return;
                    }
                    long previousSendTime = recordStore.getPreviousSendTime();
                    Logger2.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", "") + previousSendTime);
                    long oneDay = 86400000L;
                    // Fewer than five are sent only if a previous send time exists and is over a
                    // day old: 3 records with a last send 25 hours ago go out, while a stored time
                    // of 0 sends nothing.
                    if (previousSendTime > 0 && System.currentTimeMillis() - previousSendTime > oneDay) {
                        sendStoredRecords(storedCount);
                    }
                } catch (Throwable throwable) {
                    Logger2.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""), throwable);
                }
            }
        });
    }

    /** 发送存储的记录到上报接口，然后重置存储 */
    private void sendStoredRecords(int count) throws Exception {
        String key = recordStore.getStoredText();
        String extra = recordStore.getStoredExtra();
        // Missing extra reaches the reporter as null; malformed extra throws here, before the
        // store is reset, so the records stay for the next check.
        JSONObject extraJson = !TextUtils.isEmpty(extra) ? new JSONObject(extra) : null;
        Reporter reporter = adContext.getServices().getReporter();
        reporter.reportExtra(count, key, extraJson);
        // The store is reset only if reportExtra returned without throwing.
        recordStore.updateStored((String) null);
    }

    /** 清理存储记录（异步执行） */
    private void clearRecords() {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    recordStore.clearEntities();
                } catch (Exception e) {
                    Logger2.debug("", "", e);
                }
            }
        });
    }

    /**
     * Built by CacheManager.init; a new instance restores counters and checks stored records each
     * time.
     */
    CacheRecorder(AdConfig2 adContext, Context context) {
        this.adContext = adContext;
        // The application context is kept for device info in saveStackTrace.
        appContext = context.getApplicationContext();
        recordStore = new CacheRecordStore(context);
        // Either counter firing triggers the same reportTask, so both are always reported
        // together.
        primaryCounter = new TimedCounter(1, 1, 80, 0., new TimedCounter.Callback2() {
            @Override
            public void onTrigger(TimedCounter counter) {
                reportTask.trigger();
            }
        });
        secondaryCounter = new TimedCounter(1, 1, 30, 0., new TimedCounter.Callback2() {
            @Override
            public void onTrigger(TimedCounter counter) {
                reportTask.trigger();
            }
        });
        reportTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                reportCounters();
                handle.success();
            }
        }, 0, 180000);
        // Each setPending call triggers this task, which dispatches whatever slots are filled at
        // that moment.
        flushTask = new IntervalTask(new IntervalTask.Action() {
            @Override
            public void execute(IntervalTask.Handle handle) {
                dispatchPending();
                handle.success();
            }
        });
        // Persisted totals are added rather than set, so counts recorded before this pool task
        // finishes are kept and the restored ones land on top.
        ThreadPoolManager.executeCachedSafely(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheEntity primaryEntity = recordStore.getPrimaryEntity();
                    primaryCounter.add(primaryEntity.first, primaryEntity.second);
                    CacheEntity secondaryEntity = recordStore.getSecondaryEntity();
                    secondaryCounter.add(secondaryEntity.first, secondaryEntity.second);
                } catch (Exception e) {
                    Logger2.debug("", "", e);
                }
            }
        });
        flushStoredRecords();
    }

    /** 上报计数器统计 */
    private void reportCounters() {
        Reporter reporter = adContext.getServices().getReporter();
        // Both counters go out in one call; afterwards the stored entities are cleared
        // asynchronously while the in-memory counters keep their totals.
        reporter.reportRect(primaryCounter.getFirst(), primaryCounter.getSecond(),
                secondaryCounter.getFirst(), secondaryCounter.getSecond());
        clearRecords();
    }

    /**
     * Writes the given totals as the store's primary entity on the thread pool.
     */
    private void saveEntity(final int first, final int second) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheEntity entity = new CacheEntity(first, second);
                    recordStore.savePrimaryEntity(entity);
                } catch (Exception e) {
                    Logger2.debug("", "", e);
                }
            }
        });
    }

    /** 上报待处理的数据（按顺序上报各类待上报数据） */
    private void dispatchPending() {
        StringRecord s;
        // A pending request count, when present, is the only thing reported in this run; the early
        // return leaves the other slots for the next trigger.
        if (pendingRequest != null) {
            Reporter reporter = adContext.getServices().getReporter();
            CountRecord r = pendingRequest;
            reporter.reportNumber(r.key, r.count);
            pendingRequest = null;
            return;
        }
        // Same for a pending device record: it alone is reported in this run.
        if (pendingDevice != null) {
            Reporter reporter = adContext.getServices().getReporter();
            ReportRecord d = pendingDevice;
            reporter.reportSize(d.key, d.value);
            pendingDevice = null;
            return;
        }
        // Otherwise the four string slots, the throwable and the count are each reported and
        // cleared, in this order, within one run.
        s = pendingAppId;
        if (s != null) {
            adContext.getServices().getReporter().reportText(s.value);
            pendingAppId = null;
        }
        s = pendingToken;
        if (s != null) {
            adContext.getServices().getReporter().reportName(s.value);
            pendingToken = null;
        }
        s = pendingChannel;
        if (s != null) {
            adContext.getServices().getReporter().reportTag(s.value);
            pendingChannel = null;
        }
        s = pendingPlacement;
        if (s != null) {
            adContext.getServices().getReporter().reportMessage(s.value);
            pendingPlacement = null;
        }
        reportPendingException();
        if (pendingCount != null) {
            Reporter reporter = adContext.getServices().getReporter();
            CountRecord r = pendingCount;
            reporter.reportValue(r.key, r.count);
            pendingCount = null;
        }
    }

    /**
     * Writes the given totals as the store's secondary entity on the thread pool.
     */
    private void removeEntity(final int first, final int second) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheEntity entity = new CacheEntity(first, second);
                    recordStore.saveSecondaryEntity(entity);
                } catch (Exception e) {
                    Logger2.debug("", "", e);
                }
            }
        });
    }

    public void recordPrimaryCount(int first, int second) {
        // Adds first, then persists the new totals: 4/10 plus 1/3 saves 5/13.
        primaryCounter.add(first, second);
        saveEntity(primaryCounter.getFirst(), primaryCounter.getSecond());
    }

    public void setPendingAppId(String appId) {
        pendingAppId = new StringRecord(appId);
        flushTask.trigger();
    }

    /** 上报待处理的异常堆栈 */
    private void reportPendingException() {
        try {
            ThrowableHolder holder = pendingThrowable;
            if (holder != null) {
                // The slot is cleared before the trace is formatted, so a throwable whose report
                // fails is not tried again.
                pendingThrowable = null;
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                holder.throwable.printStackTrace(printWriter);
                adContext.getServices().getReporter().reportSource(writer.toString());
            }
        } catch (Throwable t) {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), t);
        }
    }

    public void setPendingUpdate(String id, int value) {
        // Only one count is held; a second call before flushTask runs replaces the first.
        pendingCount = new CountRecord(id, value);
        flushTask.trigger();
    }

    /**
     * Reached from CrashHandler through CacheManager.reportError; it writes synchronously and
     * catches every Throwable, so nothing new is thrown on the crash path.
     */
    public void saveStackTrace(Throwable e) {
        try {
            StringWriter output = new StringWriter();
            PrintWriter printWriter = new PrintWriter(output);
            e.printStackTrace(printWriter);
            String json = DeviceInfoCollector.collectInfo(appContext);
            recordStore.saveStackTrace(output.toString(), json);
        } catch (Throwable ex) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
        }
    }

    public void recordSecondaryCount(int first, int second) {
        // Persists the sum before adding, so the saved values equal the totals after the add: 2/7
        // plus 1/1 saves 3/8.
        removeEntity(secondaryCounter.getFirst() + first, secondaryCounter.getSecond() + second);
        secondaryCounter.add(first, second);
    }

    public void setPendingToken(String token) {
        pendingToken = new StringRecord(token);
        flushTask.trigger();
    }

    public void setPendingThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Logger2.debug("", StringLookup.lookup("", ""));
        pendingThrowable = new ThrowableHolder(throwable);
        flushTask.trigger();
    }

    public void setPendingChannel(String channelId) {
        pendingChannel = new StringRecord(channelId);
        flushTask.trigger();
    }

    public void setPendingPlacement(String placementId) {
        pendingPlacement = new StringRecord(placementId);
        flushTask.trigger();
    }
}
