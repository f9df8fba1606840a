// Stand-in for the MobAd SDK's throttled task callback: runs one task that the Throttler lets through.
package com.ixtavio.mobad.location.util.throttle;

public interface TaskCallback {
    void onTask(LocationTask task);
}
