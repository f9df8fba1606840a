// Stand-in for the Qy union SDK's client factory: one local client for every network; no bidding SDK is
// present, so there is no bid token and no buyer id.
package com.norvabex.unionsdk;

import android.content.Context;

public final class QiClientFactory {
    private static final QiClient CLIENT = new QiClient();

    public static QiClient getQiClient(int network, Context context) {
        return CLIENT;
    }

    public static String getToken(Context context, int bidType, QiSlot slot) {
        return "";
    }

    public static String getGDTBuyerId() {
        return "";
    }
}
