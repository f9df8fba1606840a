// Stand-in for the ad download library's installer checker.
package com.ss.android.downloadlib.appstatus;

public class InstallerChecker {
}
