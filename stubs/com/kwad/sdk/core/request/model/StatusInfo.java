// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.request.model;

public class StatusInfo extends com.kwad.sdk.core.JsonModel {
    public int status;
    public int subStatus;
    public com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo splashAdInfo;
    public com.kwad.sdk.core.request.model.StatusInfo.NativeAdRequestInfo nativeAdRequestInfo;
    public java.util.List<com.kwad.sdk.core.request.model.AdRequestInfo2> adRequestInfos;

    public static class NativeAdRequestInfo extends com.kwad.sdk.core.JsonModel {
        public com.kwad.sdk.core.request.model.StatusInfo.NativeAdStyleControl nativeAdStyleControl;
    }

    public static class NativeAdStyleControl extends com.kwad.sdk.core.JsonModel {
        public boolean enableShake;
    }

    public static class SplashAdInfo extends com.kwad.sdk.core.JsonModel {
        public int dailyShowCount;
        public com.kwad.sdk.core.request.model.StatusInfo.SplashStyleControl splashStyleControl;
    }

    public static class SplashStyleControl extends com.kwad.sdk.core.JsonModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;
    }
}
