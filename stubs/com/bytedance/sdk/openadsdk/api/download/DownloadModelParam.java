// Stand-in for the ad SDK's wrapper that hands a DownloadModel across its bridge.
package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.download.DownloadModel;

public class DownloadModelParam {
    private final DownloadModel value;

    public DownloadModelParam(DownloadModel value) {
        this.value = value;
    }

    public DownloadModel get() {
        return value;
    }
}
