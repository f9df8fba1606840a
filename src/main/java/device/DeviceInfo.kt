package device

import android.os.Build

object DeviceInfo {
  private var versionCode = 30005

  fun getVersionCode() = versionCode

  fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
