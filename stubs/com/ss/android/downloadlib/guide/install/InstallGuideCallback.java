// Stand-in for the ad download library's install guide callback: show the guide.
package com.ss.android.downloadlib.guide.install;

public interface InstallGuideCallback {
    void showGuide();
}
