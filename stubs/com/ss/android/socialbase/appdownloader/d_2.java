// Stand-in for the download library's runtime under its short name.
package com.ss.android.socialbase.appdownloader;

public class d_2 {
    public static DownloadRuntime j() {
        return DownloadRuntime.getInstance();
    }
}
