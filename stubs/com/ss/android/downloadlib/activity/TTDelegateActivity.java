// Stand-in for the ad download library's delegate activity that shows its dialogs and starts installs and deep links.
package com.ss.android.downloadlib.activity;

public class TTDelegateActivity {
}
