// Stand-in for the MobAd SDK's background task base: only its callback contract (what the host allows the task to
// do) is named by the first commit.
package com.ixtavio.mobad.service.tasks;

public class BaseTask {

    public interface TaskCallback {
        boolean isBlocked();

        boolean shouldLocate();

        boolean shouldUseGps();

        boolean shouldUseCell();

        boolean shouldUseWifi();

        String getLocationKey();
    }
}
