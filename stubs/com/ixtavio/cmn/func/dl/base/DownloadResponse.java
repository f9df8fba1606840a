// Stand-in for the download engine's state report handed to listeners.
package com.ixtavio.cmn.func.dl.base;

public class DownloadResponse {
    public int state;
    public long contentLength;
    public long totalLength;
    public long downloadedSize;
    public long progress;
}
