// Stand-in for the Noah SDK's real-time config service (a network service, not rebuilt): no ADN is blocked,
// nothing waits for it, and each request fails at once.
package com.elravo.sdk.config;

import android.content.Context;

import java.util.ArrayList;

public final class RealTimeConfigManager {
    private static final RealTimeConfigManager INSTANCE = new RealTimeConfigManager();

    public static RealTimeConfigManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<Integer> getBlockAdnList() {
        return new ArrayList<>();
    }

    public boolean blockAdn(int adnId) {
        return false;
    }

    public boolean checkShouldWait(String slotKey) {
        return false;
    }

    public void onBlocked() {
    }

    public int getAbortDelayTime() {
        return 0;
    }

    public void checkRequest(String slotKey, CheckRequestCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    public void requestUrlSync(Context context, IRealTimeConfigListener listener, Object params, Object headers, String... keys) {
        if (listener != null) {
            listener.onFail(-1, "no real-time config service", 0, 0);
        }
    }

    public interface CheckRequestCallback {
        void onSuccess(ArrayList<Integer> resultList);

        void onFail();
    }
}
