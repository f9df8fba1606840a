// Stand-in for the Kuaishou ad SDK's ad helper: what kind of material an ad carries, and where.
package com.kwad.sdk.core.response.helper;

import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;

public final class AdInfoHelper {
    private static final int MATERIAL_VIDEO = 1;
    private static final int MATERIAL_IMAGE = 2;

    public static int getMaterialType(AdInfo adInfo) {
        return adInfo == null || adInfo.adMaterialInfo == null ? 0 : adInfo.adMaterialInfo.materialType;
    }

    public static String getMaterialUrl(AdInfo adInfo) {
        if (adInfo == null || adInfo.adMaterialInfo == null || adInfo.adMaterialInfo.materialFeatureList == null
                || adInfo.adMaterialInfo.materialFeatureList.isEmpty()) {
            return "";
        }
        String url = adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl;
        return url == null ? "" : url;
    }

    public static String getVideoUrl(AdInfo adInfo) {
        return getMaterialType(adInfo) == MATERIAL_VIDEO ? getMaterialUrl(adInfo) : "";
    }

    public static boolean isImageAd(AdInfo adInfo) {
        return getMaterialType(adInfo) == MATERIAL_IMAGE;
    }

    public static boolean isPlayableAd(AdInfo adInfo) {
        return adInfo != null && adInfo.adConversionInfo != null && !TextUtils.isEmpty(adInfo.adConversionInfo.playableUrl);
    }

    public static boolean isPushEnabled(AdInfo adInfo) {
        return adInfo != null && adInfo.adMatrixInfo != null && adInfo.adMatrixInfo.adDataV2 != null
                && adInfo.adMatrixInfo.adDataV2.pushTKInfo != null;
    }
}
