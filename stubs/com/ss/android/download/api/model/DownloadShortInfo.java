// Stand-in for the download library's short progress record.
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public long id;
    public long currentBytes;
    public long totalBytes;
}
