// Stand-in for the ad download API's event side: the library checks its ads' installs when asked (by scene).
package com.ss.android.downloadad.api;

public interface AdDownloadApi {
    void onCheckTrigger(int scene);
}
