// Stand-in for the live plugin's proxy activity: an activity that would host a plugin's activity; no plugin is installed.
package com.bytedance.android.dy.sdk.pangle;

import android.app.Activity;

public abstract class ZeusPlatformProxyActivity extends Activity {
    /** The plugin activity this proxy hosts; none without a plugin. */
    protected Activity mTargetActivity;

    public abstract String getPluginPkgName();
}
