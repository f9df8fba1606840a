// Stand-in for the ad SDK's wrapper that hands a DownloadController across its bridge.
package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.download.DownloadController;

public class DownloadControllerParam {
    private final DownloadController value;

    public DownloadControllerParam(DownloadController value) {
        this.value = value;
    }

    public DownloadController get() {
        return value;
    }
}
