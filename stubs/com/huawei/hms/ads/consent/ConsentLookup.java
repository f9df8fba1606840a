// Stand-in for the Huawei ads consent SDK's consent config lookup.
package com.huawei.hms.ads.consent;

import android.content.Context;

import com.huawei.hms.ads.consent.bean.network.ConsentConfigReq;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

public interface ConsentLookup {
    void lookUpConsent(Context context, ConsentConfigReq req, RemoteCallResultCallback callback);
}
