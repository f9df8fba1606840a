// Stand-in for the ad download library's market URI checker.
package com.ss.android.downloadlib.appstatus;

public final class UriChecker {
}
