// Stand-in for the Noah SDK's debug/test settings of an ad task (LocalNoahConfig implements it).
package com.elravo.api;

import android.content.Context;

import java.util.Map;

public interface INoahConfig {
    String getDebugStyleId(Context context, String slotId, String styleId);

    Map<String, String> getHCDebugApiQueryParams(Context context);

    Map<String, String> getHCMockQueryParamsFromSlotConfig(String slotId);

    int getInfoflowTestMode();

    String getInfoflowTestServerUrl();

    boolean isEnableHCNativeTestMode();

    boolean isHCApiMockEnable();

    boolean isHCDebugNativeApiNativeEnable(Context context);

    boolean isHCDebugNativeApiRewardVideoEnable(Context context);

    boolean isHCDebugNativeApiSplashEnable(Context context);

    boolean isHCDebugXssApiInfoFlowEnable(Context context);

    boolean isHCDebugXssApiUvcFullVideoEnable(Context context);
}
