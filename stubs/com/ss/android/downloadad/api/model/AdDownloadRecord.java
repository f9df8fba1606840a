// Stand-in for the ad download library's ad download record.
package com.ss.android.downloadad.api.model;

public class AdDownloadRecord {
}
