// Stand-in for the Huawei ads dynamic loader's policy lookup: this host ships no plugin, so no version has a policy.
package com.huawei.hms.ads.dynamicloader.versionstrategy;

import com.huawei.hms.ads.uiengineloader.VersionPolicy;

public final class VersionStrategyFactory {
    public static VersionPolicy getVersionPolicy(int version) {
        return null;
    }
}
