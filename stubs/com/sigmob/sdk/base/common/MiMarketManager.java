// Stand-in for the Sigmob SDK's app store helper: waits for the advertised app to be installed and logs it.
package com.sigmob.sdk.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.base.models.BaseAdUnit;

public final class MiMarketManager {
    private MiMarketManager() {
    }

    public static class DirectMailStatusReceiver extends BroadcastReceiver {
        public void register(Context context, BaseAdUnit adUnit) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SigmobLog.d("installed " + intent.getData());
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
