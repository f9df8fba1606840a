// Stand-in for the Qy ad SDK's foreground listener of the status manager: the package receiver listens while
// the app is in the foreground.
package com.norvabex.sspsdk.ad.cache;

import com.norvabex.sspsdk.roll.BooleanListener;

final class NetRequest implements BooleanListener<Boolean> {
    private final AdStatusManager manager;

    NetRequest(AdStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Boolean background) {
        PackageChangeReceiver receiver = manager.receiver;
        if (receiver == null) {
            return;
        }
        if (Boolean.TRUE.equals(background)) {
            receiver.unregister();
        } else {
            receiver.register();
        }
    }
}
