/*
 * Forwards a consent configuration lookup to ConsentImpl, turning the request into JSON and
 * passing the caller's callback through unchanged. The call is wrapped in a Runnable and given to
 * ReflectBridge.execute, so that bridge decides when and on which thread it runs.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.content.Context;

import com.huawei.hms.ads.consent.bean.network.ConsentConfigReq;
import com.huawei.hms.ads.consent.bean.network.ConsentConfigRsp;
import com.huawei.hms.ads.consent.inner.impl.ConsentImpl;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

public class ConsentLookupImpl implements ConsentLookup {

    @Override // com.huawei.hms.ads.consent.ConsentLookup
    public void lookUpConsent(final Context context, final ConsentConfigReq consentConfigReq, final RemoteCallResultCallback remoteCallResultCallback) {
        ReflectBridge.execute(new Runnable() {
            public void run() {
                ConsentImpl.lookUpConsent(context, StringLookup.lookup("", ""), JsonUtil.toJsonSafe(consentConfigReq), remoteCallResultCallback, ConsentConfigRsp.class);
            }
        });
    }
}
