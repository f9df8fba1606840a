// Stand-in for the ad SDK's wrapper that hands a DownloadShortInfo across its bridge.
package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadShortInfoParam {
    private final DownloadShortInfo value;

    public DownloadShortInfoParam(DownloadShortInfo value) {
        this.value = value;
    }

    public DownloadShortInfo get() {
        return value;
    }
}
