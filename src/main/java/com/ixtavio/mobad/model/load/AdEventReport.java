/*
 * Remembers when an ad load started for one slot and request, then reports exposure, error or
 * cancel with the time elapsed since then, plus the base class's event data and extras. Durations
 * come from SystemClock.elapsedRealtime, so wall-clock changes do not affect them; because
 * startTime is fixed at construction, repeated reports give growing durations.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import android.os.SystemClock;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.util.AdReporter;

public class AdEventReport extends AdEventBase {

    private String slotId;
    private String requestId;
    private boolean success;
    private long startTime;
    
    public AdEventReport(String slotId,String requestId,boolean success){
        this.slotId = slotId;
        this.requestId = requestId;
        this.success = success;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void reportExposure(AdSession adSession){
        long duration = SystemClock.elapsedRealtime() - startTime;
        AdReporter.reportSessionResult(adSession,this.slotId,this.requestId, StringLookup.lookup("", ""), getEventData(), duration, getEventExtra(),success);
    }
    public void reportError(AdSession adSession,int errorCode){
        long duration = SystemClock.elapsedRealtime() - startTime;
        // The error path passes the numeric errorCode to reportSessionState instead of a looked-up
        // string; success is still the flag given at construction.
        AdReporter.reportSessionState(adSession,this.slotId,this.requestId, errorCode, getEventData(), duration, getEventExtra(),success);
    }
    public void reportCancel(AdSession adSession){
        long duration = SystemClock.elapsedRealtime() - startTime;
        AdReporter.reportSessionResult(adSession,this.slotId,this.requestId, StringLookup.lookup("", ""), getEventData(), duration, getEventExtra(),success);
    }
}
