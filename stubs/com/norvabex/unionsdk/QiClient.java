// Stand-in for the Qy union SDK's ad client: a load hands the listener one plain ad for the slot. No network.
package com.norvabex.unionsdk;

import java.util.Collections;
import java.util.List;

public class QiClient {
    public interface AdListener {
        void onAdLoad(List<QiAd> ads);

        void onError(int code, String msg);
    }

    public void loadTemplateAd(QiSlot slot, AdListener listener) {
        if (slot == null || listener == null) {
            return;
        }
        listener.onAdLoad(Collections.singletonList(new QiAd(slot)));
    }
}
