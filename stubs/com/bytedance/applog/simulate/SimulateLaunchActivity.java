// Stand-in for the event log SDK's debug launch screen: the entry values that its deep link sets; shows nothing.
package com.bytedance.applog.simulate;

import android.app.Activity;

public class SimulateLaunchActivity extends Activity {
    public static volatile String entryAppId;
    public static volatile String entryUrlPrefix;
    public static volatile String entryType;
    public static volatile String entryQrParam;
    public static volatile int entryMode;
}
