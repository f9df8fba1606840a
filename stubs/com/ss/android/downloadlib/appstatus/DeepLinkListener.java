// Stand-in for the ad download library's install guide listener: told whether the install went on silently.
package com.ss.android.downloadlib.appstatus;

public interface DeepLinkListener {
    void onResult(boolean silent);
}
