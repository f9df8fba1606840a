// Stand-in for the ad download library's callback of an async open request: whether it succeeded.
package com.ss.android.downloadlib.appstatus;

public interface NetRequest {
    void onResult(boolean success);
}
