// Stand-in for the vivo ad SDK's install watcher: an app that was noted for install and is now added gets promoted.
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            ActivityTracker.getInstance().promoteCachedPage(data.getSchemeSpecificPart());
        }
    }
}
