// Stand-in for the download engine's constants (the ROM names it tells apart).
package com.ss.android.socialbase.downloader.constants;

public final class DownloadConstants {
    public static final String LOWER_OPPO = "oppo";
    public static final String UPPER_OPPO = "OPPO";

    private DownloadConstants() {
    }
}
