// Stand-in for the Sigmob video cache's source record: url, length and mime type.
package com.sigmob.sdk.videocache;

public class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
