// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.internal.api;

public class NativeAdExtraDataImpl extends com.kwad.sdk.core.JsonModel {
    public boolean enableShake;
    public int showLiveStatus;
    public int showLiveStyle;
}
