// Stand-in for the Huawei ads consent SDK's consent callbacks.
package com.huawei.hms.ads.consent.inter;

import com.huawei.hms.ads.consent.bean.ConsentSyncRsp;

public interface Consent {
    interface a {
        void a(ConsentSyncRsp rsp);
    }
}
