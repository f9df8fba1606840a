// Stand-in for the Noah SDK's block check result of an initialised ADN: a blocked ADN ends as an init error,
// else the ADN node is handed on (on the main thread when the init reported there).
package com.elravo.sdk.business.adn;

import com.elravo.sdk.util.ThreadUtils;

final class BlockResultListener implements AdnBlockManager.BlockResultCallback {
    private final AdnInitListener listener;
    private final boolean onMainThread;

    BlockResultListener(AdnInitListener listener, boolean onMainThread) {
        this.listener = listener;
        this.onMainThread = onMainThread;
    }

    @Override
    public void onResult(final boolean isBlocked) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (isBlocked) {
                    listener.error(-1, "blocked");
                } else {
                    listener.adTask.getMonitor().endAsChild(listener.monitorName, listener.monitorKey, null);
                    listener.callback.onResult(listener.adnAdBase);
                }
            }
        };
        if (onMainThread) {
            ThreadUtils.post(2, r);
        } else {
            r.run();
        }
    }
}
