// Stand-in for the vivo ad SDK's stream download event: the state of an ad's app download.
package com.vivo.mobilead.util.download;

public class StreamDownloadEvent {
    public final int state;
    public final String packageName;

    public StreamDownloadEvent(int state, String packageName) {
        this.state = state;
        this.packageName = packageName;
    }
}
