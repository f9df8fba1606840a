/*
 * Keeps the device's most recent latitude, longitude and address from the Baidu location SDK in
 * one shared object and passes each fix on to registered callbacks. startLocation creates a
 * LocationClient, attaches the single LocationReceiver, applies the options from configureOption
 * and starts it. Each result goes to LocationReceiver.onReceiveLocation. A valid fix updates the
 * shared fields and stops the client. Then, for a valid fix or a failed one, the coordinates are
 * saved to App.configRemb() and every callback is called, and any callback that returns true is
 * removed.
 */
package app.config3

import app.strings.StringLookup
import com.android.base.application.BaseApp
import com.android.base.helper.Logger2
import com.baidu.location.Address
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.teltavio.qtmm.application.App
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Location service (Baidu Location SDK)
 */
object LocationTracker {

    // ============ Fields ============
    @JvmStatic
    var latitude: Double = 0.0
    @JvmStatic
    var longitude: Double = 0.0
    private var address: Address? = null
    private val locationListener = LocationReceiver()
    private var client: LocationClient? = null
    /**
     * A set ignores duplicate registrations. Its copy-on-write iterator walks a snapshot, so
     * onReceiveLocation can remove callbacks while looping over them.
     */
    private val callbacks = CopyOnWriteArraySet<LocationTracker.LocationCallback>()

    /**
     * Must run only after client has been assigned, because it dereferences client with !!.
     * startLocation calls it between registering the listener and starting the client.
     */
    private fun configureOption() {
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving //省电模式
        option.isNeedAddress = true //需要地址信息
        option.setCoorType(StringLookup.decode("", ""))
        option.scanSpan = 0// ms
        option.isOpenGps = true// 手机定位时开启 gps 辅助
        option.setLocationNotify(true)
        option.setIgnoreKillProcess(false)
        option.SetIgnoreCacheException(true)
        option.setWifiCacheTimeOut(5 * 60 * 1000)//缓存超时
        option.setEnableSimulateGps(false)
        client!!.setLocOption(option)
    }

    fun stopClient() {
        // Stops the client if there is one and drops the reference, so the next startLocation
        // builds a new LocationClient.
        client?.takeIf { it != null }.apply {
            client?.stop()
            client = null
        }
    }

    // ============ Public methods ============

    fun startLocation(): LocationTracker {
        try {
            // A new client is built on every call. The listener and options are set before start()
            // so the first result reaches LocationReceiver.
            client = LocationClient(BaseApp.instance())
            client!!.registerLocationListener(locationListener)
            configureOption()
            client!!.start()
        } catch (e: Exception) {
            // Any failure while creating or starting the client is only printed, and the tracker
            // is still returned for chaining.
            e.printStackTrace()
        }
        return this
    }

    fun getAddress(): Address? {
        return address
    }

    fun addCallback(callback: LocationTracker.LocationCallback) {
        callbacks.add(callback)
    }

    /**
     * Returns the same field as getAddress.
     */
    fun getLastAddress(): Address? = address

    @JvmStatic
    fun setLocationError(error: Boolean) {

    }

    @JvmStatic
    fun getCallbacks(): CopyOnWriteArraySet<LocationCallback> {
        return callbacks
    }

    @JvmStatic
    fun clearCallbacks() {
        callbacks.clear()
        return
    }

    @JvmStatic
    fun setAddress(address: Address?) {
        LocationTracker.address = address
    }

    // ============ Callback interface ============

    interface LocationCallback {
        /** Location result callback */
        fun onLocation(latitude: Double, longitude: Double, isLocated: Boolean): Boolean
    }

    // ============ Inner BDLocationListener ============
    /**
     * Location listener (receives Baidu map location results)
     */
    class LocationReceiver : BDAbstractLocationListener() {
        /**
         * The SDK calls this with each result. The data flow depends on whether the latitude marks
         * a failed fix.
         */
        override fun onReceiveLocation(location: BDLocation) {
            val latitude = location.latitude
            val longitude = location.longitude
            val errorCode = location.locType

            // A latitude of Double.MIN_VALUE is treated as no fix. The shared coordinates keep
            // their previous values (0.0, 0.0 before any fix), and those values are still saved
            // and sent to callbacks below.
            if (latitude == Double.MIN_VALUE) {
                setLocationError(true)
                Logger2.logLocationError(StringLookup.decode("", ""), errorCode)
            } else {
                LocationTracker.latitude = latitude
                LocationTracker.longitude = longitude
                setAddress(location.address)
                setLocationError(false)
                // The client is stopped after the first valid fix, so one startLocation call
                // yields at most one successful update.
                stopClient()
                getAddress()?.let {
                    Logger2.logLocation(
                        StringLookup.decode("", ""),
                        LocationTracker.latitude,
                        LocationTracker.longitude,
                        errorCode,
                        it.adcode,
                        it.province,
                        it.city,
                        it.district,
                        it.street, StringLookup.decode("", ""), getCallbacks()
                    )
                }
            }
            (App.configRemb()
                .setLat(LocationTracker.latitude)
                .setLon(LocationTracker.longitude))
                .save()
            // Runs for both branches, after the current coordinates have been saved.
            for (cb in getCallbacks()) {
                // The third argument is true when locType is 62 or both stored coordinates are
                // exactly 0.0. A callback that returns true is removed, which makes it one-shot.
                if (cb.onLocation(LocationTracker.latitude, LocationTracker.longitude, errorCode == 62 ||
                    (LocationTracker.latitude==0.0 && LocationTracker.longitude==0.0)
                )) {
                    getCallbacks().remove(cb)
                }
            }
        }
    }
}
