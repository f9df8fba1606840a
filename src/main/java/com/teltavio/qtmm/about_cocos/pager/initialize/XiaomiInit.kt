/*
 * A BaseInit variant that also receives location updates. Every initialization step (start,
 * agreement, delay, release and the attach hook) has an empty body, and checkLock does nothing
 * with its owner.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import android.location.Location
import app.config3.LocationTracker

/**
 * 小米渠道
 */
class XiaomiInit : BaseInit(), LocationTracker.LocationCallback {


    override fun start() {

    }


    override fun setAgreed(agreed: Boolean) {

    }

    override fun setDelay(delay: Long, isError: Boolean) {

    }


    override fun release() {

    }

    override fun onAttached() {
    }

    /**
     * Returns false for any coordinates and located flag.
     */
    override fun onLocation(latitude: Double, longitude: Double, isLocated: Boolean): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun checkLock(owner: XiaomiInit) {

        }
    }
}
