// Stand-in for the Huawei ads consent SDK's confirm-result reporter.
package com.huawei.hms.ads.consent;

public interface ConsentReporter {
    void reportSavedConfirmResult();

    void reportConsentToKit(boolean enabled);
}
