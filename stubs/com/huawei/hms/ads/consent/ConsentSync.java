// Stand-in for the Huawei ads consent SDK's consent status sync.
package com.huawei.hms.ads.consent;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.inter.Consent;

import java.util.List;

public interface ConsentSync {
    void syncConsentStatus(int status, List<AdProvider> providers, Consent.a callback);
}
