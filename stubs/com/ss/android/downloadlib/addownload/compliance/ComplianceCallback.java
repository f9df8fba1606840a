// Stand-in for the ad download library's compliance callback.
package com.ss.android.downloadlib.addownload.compliance;

public interface ComplianceCallback {
}
