package device

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import java.net.NetworkInterface

/**
 * The device's identifiers for the app's start: read only once the user agreed to the privacy terms
 * ([setAgreed]); until then each stays empty.
 */
object DeviceSetup {
    private var agreed = false

    @JvmStatic
    var macValue: String = ""
        private set

    @JvmStatic
    var deviceIdValue: String = ""
        private set

    @JvmStatic
    var androidIdValue: String = ""
        private set

    @JvmStatic
    fun setAgreed(context: Context, agree: Boolean) {
        agreed = agree
    }

    /** Reads the identifiers when the user agreed. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun setup(context: Context) {
        if (!agreed) return
        androidIdValue = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull() ?: ""
        macValue = readMac()
        deviceIdValue = androidIdValue
    }

    /** The name of the wifi network the device is on, or "" when unknown or not agreed. */
    @JvmStatic
    fun getNetworkId(context: Context): String {
        if (!agreed) return ""
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        return runCatching { wifi.connectionInfo?.ssid?.trim('"') }.getOrNull() ?: ""
    }

    private fun readMac(): String = runCatching {
        val nic = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
        nic?.hardwareAddress?.joinToString(":") { String.format("%02X", it) }
    }.getOrNull() ?: ""
}
