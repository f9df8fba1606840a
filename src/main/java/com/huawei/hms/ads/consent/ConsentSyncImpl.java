/*
 * Reports a consent status, the ids of the given ad providers and the app id to ConsentImpl, and
 * passes a non-null response back through the Consent.a callback. The stored timestamp for the app
 * is attached when there is one. The stored sync flag is cleared on success and set when the call
 * returns code 1300. Unlike the reporter and lookup classes, this call runs directly on the
 * calling thread and does not go through ReflectBridge.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.bean.ConsentSyncReq;
import com.huawei.hms.ads.consent.bean.ConsentSyncRsp;
import com.huawei.hms.ads.consent.inner.impl.ConsentImpl;
import com.huawei.hms.ads.consent.inter.Consent;
import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ConsentSyncImpl implements ConsentSync {

   private String appId;

   private Context context;

   public ConsentSyncImpl(Context context, String str) {
      // Kept as given, not converted to the application context, and held as long as this object.
      this.context = context;
      this.appId = str;
   }

   @Override // com.huawei.hms.ads.consent.ConsentSync
   public void syncConsentStatus(int i, List<AdProvider> list, final Consent.a callback) {
      Long l = null;
      Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + i);
      ConsentSyncReq consentSyncReq;
      // A null or empty provider list sends null for the ids rather than an empty list; two
      // providers give a list of their two ids in the same order.
      if (list != null && !list.isEmpty()) {
         ArrayList arrayList = new ArrayList();
         for (AdProvider id: list) {
            arrayList.add(id.getId());
         }
         consentSyncReq = new ConsentSyncReq(arrayList, i, this.appId);
      } else {
         consentSyncReq = new ConsentSyncReq(null, i, this.appId);
      }
      final ConsentStore consentStore = ConsentStore.getInstance(this.context);
      long j = consentStore.getTimestamp(this.appId);
      // A stored value of zero counts as no timestamp, so the request carries null instead of 0.
      if (j != 0) {
         l = Long.valueOf(j);
      }
      consentSyncReq.setTimestamp(l);
      ConsentImpl.reportConsentStatus(this.context, StringLookup.lookup("", ""), JsonUtil.toJsonSafe(consentSyncReq), new RemoteCallResultCallback<ConsentSyncRsp>() {
         @Override
         public void onRemoteCallResult(String str, CallResult<ConsentSyncRsp> callResult) {
            ConsentSyncRsp consentSyncRsp;
            String lookup;
            String lookup2;
            if (callResult.getCode() == 200) {
               Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
               // Success clears the sync flag before the response is checked, so the flag is
               // cleared even when the data is null and only a warning follows.
               consentStore.setSyncFlag(ConsentSyncImpl.this.appId, false);
               consentSyncRsp = callResult.getData();
               if (consentSyncRsp != null) {
                  callback.a(consentSyncRsp);
                  return;
               }
               lookup = StringLookup.lookup("", "");
               lookup2 = StringLookup.lookup("", "");
            } else if (callResult.getCode() == 1300) {
               consentStore.setSyncFlag(ConsentSyncImpl.this.appId, true);
               return;
            } else {
               // Any other code is logged with the code appended. The callback is not called for
               // any failure, so callers get no notice of it.
               lookup = StringLookup.lookup("","");
               lookup2 = StringLookup.lookup("",
                       "") + callResult.getCode();
            }
            Log.w(lookup, lookup2);
         }
      }, ConsentSyncRsp.class);
   }
}
