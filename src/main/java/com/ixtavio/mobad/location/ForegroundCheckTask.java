/*
 * Decides, after an activity stops, whether the app has left the foreground and, if so, stops
 * location gathering. ForegroundMonitor posts it on the helper's handler thread. It reads the
 * monitor's started-activity count and uses the helper's latch, location manager and listener.
 */
package com.ixtavio.mobad.location;

import app.strings.StringLookup;

import android.annotation.SuppressLint;

import com.ixtavio.cmn.log.Logger2;

class ForegroundCheckTask
    implements Runnable
{

    @Override
    @SuppressLint("MissingPermission")
    public void run()
    {
        boolean updatesRemoved;
        boolean foreground;
        boolean checkedForeground;
        // A negative count means more stops than starts were seen, so it can't be trusted and the
        // ActivityManager check decides; zero means no activity is started; a positive count means
        // at least one is.
        int i = monitor.startedCount.get();
        updatesRemoved = false;
        boolean reportedForeground;
        if(i < 0)
        {
            checkedForeground = monitor.isAppInForeground(monitor.helper.context);
            foreground = checkedForeground;
        } else
        if(i == 0)
        {
            foreground = false;
        } else
        {
            foreground = true;
        }
        reportedForeground = foreground;
        if(!foreground)
            try
            {
                // Counting down lets a thread blocked in a fix request stop waiting now instead of
                // running out its timeout.
                if(monitor.helper.latch != null)
                    monitor.helper.latch.countDown();
                if(monitor.helper.locationManager != null && monitor.helper.hasLocationPermission())
                {
                    monitor.helper.locationManager.removeUpdates(monitor.helper.locationListener);
                    updatesRemoved = true;
                }
                reportedForeground = foreground;
            }
            catch(Throwable throwable)
            {
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), throwable);
                reportedForeground = foreground;
            }
        // Logs the count read, the foreground result and whether updates were removed.
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + i + StringLookup.lookup("", "") + reportedForeground + StringLookup.lookup("", "") + updatesRemoved);
        return;
    }

    ForegroundCheckTask(ForegroundMonitor foregroundmonitor)
    {
        monitor = foregroundmonitor;
    }

    final ForegroundMonitor monitor;
}
