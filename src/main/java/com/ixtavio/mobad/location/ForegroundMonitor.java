/*
 * Counts started activities through Application lifecycle callbacks and, each time one stops,
 * schedules ForegroundCheckTask on the LocationHelper's handler thread. That task reads the shared
 * startedCount and falls back to isAppInForeground when the count is negative. The count can go
 * below zero when an activity started before registration later stops. Callbacks other than start
 * and stop do nothing.
 */
package com.ixtavio.mobad.location;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.concurrent.atomic.AtomicInteger;

class ForegroundMonitor
    implements Application.ActivityLifecycleCallbacks
{

    ForegroundMonitor(LocationHelper locationhelper)
    {
        checkTask = new ForegroundCheckTask(this);
        helper = locationhelper;
        startedCount = new AtomicInteger(0);
    }

    /**
     * Returns true when the context is null, when no running process has the package's name, or
     * when the lookup throws, so uncertainty counts as foreground and location updates are kept.
     */
    public boolean isAppInForeground(Context context)
    {
        if(context == null)
        {
            return true;
        }
        try
        {
            for(ActivityManager.RunningAppProcessInfo runningappprocessinfo : PrivacyProxyCall.Proxy.getRunningAppProcesses((ActivityManager)context.getSystemService(StringLookup.lookup("", ""))))
            {
                if(runningappprocessinfo.processName.equals(context.getPackageName()))
                {
                    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    return runningappprocessinfo.importance == 100;
                }
            }
        }
        catch(Throwable throwable)
        {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), throwable);
        }
        return true;
    }

    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    public void onActivityDestroyed(Activity activity)
    {
    }

    public void onActivityPaused(Activity activity)
    {
    }

    public void onActivityResumed(Activity activity)
    {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    public void onActivityStarted(Activity activity)
    {
        // Atomic because the callbacks update it on the main thread while the check task reads it
        // on the handler thread.
        int i = startedCount.incrementAndGet();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + i);
    }

    public void onActivityStopped(Activity activity)
    {
        startedCount.decrementAndGet();
        Handler handler = helper.handler;
        if(handler == null)
        {
            return;
        } else
        {
            // Removing any pending copy first means a burst of stops leaves one queued check,
            // which reads the latest count. With no handler, as before init or after release, no
            // check runs.
            handler.removeCallbacks(checkTask);
            handler.post(checkTask);
            return;
        }
    }

    final LocationHelper helper;
    AtomicInteger startedCount;
    private Runnable checkTask;
}
