/*
 * Collects action and code pairs for one ad position and hands them, with the time elapsed since
 * setContext, to two subclass hooks. startTime stays zero until setContext runs, so the elapsed
 * value is only meaningful after it. reportEnd and finishReport each flush to their hook, then
 * reset tag, detail and the builder for the next round.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import android.os.SystemClock;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.service.report.ParamBuilder;

public abstract class StatReporter {
    private String posId;
    private volatile long startTime;
    private ParamBuilder stats;
    private long duration;
    private String tag;
    private String detail;

    public StatReporter(String posId, long duration) {
        this.posId = posId;
        this.stats = new ParamBuilder();
        this.duration = duration;
    }

    public void setContext(String tag, String detail) {
        this.tag = tag;
        this.detail = detail;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void reportRequest() {
        addRecord(StringLookup.lookup("", ""), 0);
    }

    public void reportResponse() {
        addRecord(StringLookup.lookup("", ""), 2);
    }

    public void reportEnd(int code) {
        // The elapsed argument is milliseconds since setContext, measured on the elapsedRealtime
        // clock.
        reportDetail(posId, duration, tag, code, SystemClock.elapsedRealtime() - startTime, stats.build(), detail);
        tag = null;
        detail = null;
        stats = new ParamBuilder();
    }

    public void finishReport(int code) {
        reportDetailFinish(posId, duration, tag, code, SystemClock.elapsedRealtime() - startTime, stats.build(),detail);
        tag = null;
        detail = null;
        stats = new ParamBuilder();
    }

    public void reportCode(int action, int code) {
         addRecord(String.valueOf(action), code);
    }

    /**
     * Once the builder reaches 1024 characters further records are dropped, and each drop is only
     * logged.
     */
    protected final void addRecord(String action, int code) {
            if (stats.length() < 1024) {
                stats.append(action, String.valueOf(code));
            } else {
                Logger2.debug("", StringLookup.lookup("", ""));
            }
    }

    protected abstract void reportDetail(String posId,long duration, String tag, int action, long waste, String stat, String detail);

    protected abstract void reportDetailFinish(String posId,long duration, String tag, int action, long waste, String stat, String detail);

    /**
     * For 1035 the collected stats are discarded while tag and detail stay set; any other code
     * flushes through finishReport.
     */
    public void handleError(int e) {
        // code 1035 is handed to the manager instead of being reported as a finish
        if (e == 1035) {
            MobAdManager2.getExposureManager().markClosed(posId);
            stats = new ParamBuilder();
        } else {
            finishReport(e);
        }
    }


}
