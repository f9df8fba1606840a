package device

import android.os.Build

object DeviceInfo {
  private var versionCode = 30005

  fun getVersionCode() = versionCode

  fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

  fun getInstance() = this

  /** The device id read at start once the user agreed (see [DeviceSetup]). */
  fun getDeviceId(): String = DeviceSetup.deviceIdValue
}
