// Stand-in for the ad download library's installer state callback.
package com.ss.android.downloadlib.appstatus;

public interface InstallerStateCallback {
}
