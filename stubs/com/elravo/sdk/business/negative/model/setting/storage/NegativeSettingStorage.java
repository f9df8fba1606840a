// Stand-in for the Noah SDK's dislike record store of one rule.
package com.elravo.sdk.business.negative.model.setting.storage;

public interface NegativeSettingStorage {
    void recordNegative();

    boolean isNegative();
}
