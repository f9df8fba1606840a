// Stand-in for the MobAd SDK's page end of a video ad: holds the service the page reports its close and reward
// through until it is released.
package com.ixtavio.mobad.activity;

import com.ixtavio.mobad.remote.IAdService;

public class ActivityHelper {
    private volatile IAdService service;

    public ActivityHelper(IAdService service) {
        this.service = service;
    }

    public void release() {
        service = null;
    }
}
