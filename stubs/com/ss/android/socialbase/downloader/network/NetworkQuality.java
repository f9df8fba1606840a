// Stand-in for the downloader's network quality grades.
package com.ss.android.socialbase.downloader.network;

public enum NetworkQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
