// Stand-in for the Qy ad SDK's public download listener of a download ad.
package com.norvabex.sspsdk;

public interface IQyAppDownloadListener {
    void onIdle();

    void onDownloadActive(float progress, String name);

    void onDownloadPaused(float progress, String name);

    void onDownloadFinished(String name);

    void onDownloadFailed(String name);

    void onInstalled(String name);
}
