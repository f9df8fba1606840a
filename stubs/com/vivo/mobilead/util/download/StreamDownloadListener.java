// Stand-in for the vivo ad SDK's stream download listener.
package com.vivo.mobilead.util.download;

public interface StreamDownloadListener {
    void onEvent(StreamDownloadEvent event);
}
