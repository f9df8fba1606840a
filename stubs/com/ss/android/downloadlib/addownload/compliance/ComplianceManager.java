// Stand-in for the ad download library's compliance manager.
package com.ss.android.downloadlib.addownload.compliance;

public class ComplianceManager {
}
