/*
 * Sends consent confirmation results and consent state to the remote side through ConsentImpl,
 * with each call wrapped in a Runnable and passed to ReflectBridge.execute. Values that
 * ConsentStore keeps under the app id feed both paths. reportSavedConfirmResult replays a cached
 * confirm request, and reportConsentToKit packs the stored status, raw string and flag into a JSON
 * object. A confirm report that returns code 200 writes back into the store, while a successful
 * kit report only logs.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.consent.bean.network.ConfirmResultReq;
import com.huawei.hms.ads.consent.bean.network.ConfirmResultRsp;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inner.impl.ConsentImpl;
import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

import org.json.JSONObject;

public class ConsentReporterImpl implements ConsentReporter {

    /**
     * Application context instead of the caller's context, so a long-lived reporter does not keep
     * a shorter-lived context alive; it is also passed to every ConsentStore.getInstance call
     * here.
     */
    private Context context;

    /**
     * App identifier used as the argument of the ConsentStore reads and sent as one field of the
     * kit report JSON.
     */
    private String appId;

    public ConsentReporterImpl(Context context, String str) {
        this.context = context.getApplicationContext();
        this.appId = str;
    }

    @Override // com.huawei.hms.ads.consent.ConsentReporter
    public void reportSavedConfirmResult() {
        String cachedString = ConsentStore.getInstance(this.context).getCachedString(this.appId);
        // If the cache is missing or empty, nothing is sent; a cached string that fails to parse,
        // giving null from fromJsonSafe, is also dropped without a log.
        if (!TextUtils.isEmpty(cachedString)) {
            ConfirmResultReq confirmResultReq = JsonUtil.fromJsonSafe(cachedString, ConfirmResultReq.class);
            if (confirmResultReq != null) {
                reportConfirmResult(confirmResultReq);
            }
        }
    }

    public void reportConfirmResult(final ConfirmResultReq confirmResultReq) {
        ReflectBridge.execute(new Runnable() {
            class ConfirmResultCallback implements RemoteCallResultCallback<ConfirmResultRsp> {
                ConfirmResultCallback() {
                }

                @Override
                public void onRemoteCallResult(String str, CallResult<ConfirmResultRsp> callResult) {
                    // Only a 200 result updates the store; any other code leaves it as it was and
                    // produces no log.
                    if (callResult.getCode() == 200) {
                        ConsentStore.getInstance(ConsentReporterImpl.this.context).putNonNullString("", ConsentReporterImpl.this.appId);
                    }
                }
            }
            public void run() {
                ConsentImpl.reportConfirmResult(ConsentReporterImpl.this.context, StringLookup.lookup("", ""), JsonUtil.toJsonSafe(confirmResultReq), new ConfirmResultCallback(), ConfirmResultRsp.class);
            }
        });
    }

    @Override // com.huawei.hms.ads.consent.ConsentReporter
    public void reportConsentToKit(final boolean enabled) {
        ReflectBridge.execute(new Runnable() {
            public void run() {
                ConsentStore consentStore = ConsentStore.getInstance(ConsentReporterImpl.this.context);
                int i = consentStore.getConsentStatus(ConsentReporterImpl.this.appId);
                String string = consentStore.getRawString(ConsentReporterImpl.this.appId);
                boolean consentFlag = consentStore.getConsentFlag(ConsentReporterImpl.this.appId);
                // When consent is disabled, the stored status is replaced with PERSONALIZED before
                // sending; when enabled, the stored value goes out as read.
                if (!enabled) {
                    i = ConsentStatus.PERSONALIZED.getValue();
                }
                JSONObject jSONObject = new JSONObject();
                // A failing put is only logged, so the report is still sent with whatever fields
                // were added before the failure.
                try {
                    jSONObject.put(StringLookup.lookup("", ""), i);
                    jSONObject.put(StringLookup.lookup("", ""), string);
                    jSONObject.put(StringLookup.lookup("", ""), consentFlag);
                    jSONObject.put(StringLookup.lookup("", ""), ConsentReporterImpl.this.appId);
                    jSONObject.put(StringLookup.lookup("", ""), enabled);
                } catch (Exception e) {
                    Log.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getClass().getSimpleName());
                }
                // The response data is never read; a 200 code only produces an info log and every
                // other code is ignored.
                ConsentImpl.reportConsentToKit(ConsentReporterImpl.this.context, StringLookup.lookup("", ""), jSONObject.toString(), new RemoteCallResultCallback<String>() {
                    public void onRemoteCallResult(String str, CallResult<String> callResult) {
                        if (callResult.getCode() == 200) {
                            Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                    }
                }, String.class);
            }
        });
    }
}
