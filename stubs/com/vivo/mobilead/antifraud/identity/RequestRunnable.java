// Stand-in for the anti-fraud SDK's id request: asks the server again when told to, then hands the current id back.
package com.vivo.mobilead.antifraud.identity;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

final class RequestRunnable implements Runnable {
    private final DeviceIdManager manager;
    private final boolean refresh;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    RequestRunnable(DeviceIdManager manager, boolean refresh, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (refresh) {
            manager.refresh();
        }
        if (callback != null) {
            callback.onSuccess(manager.getDeviceId());
        }
    }
}
