// Stand-in for the ad SDK's wrapper that hands a DownloadEventConfig across its bridge.
package com.bytedance.sdk.openadsdk.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

public class DownloadEventConfigParam {
    private final DownloadEventConfig value;

    public DownloadEventConfigParam(DownloadEventConfig value) {
        this.value = value;
    }

    public DownloadEventConfig get() {
        return value;
    }
}
