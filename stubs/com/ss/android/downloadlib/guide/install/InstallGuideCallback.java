// Stand-in for the ad download library's install guide callback.
package com.ss.android.downloadlib.guide.install;

public interface InstallGuideCallback {
}
