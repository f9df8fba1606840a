// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.internal.api;

public class SplashExtraDataImpl extends com.kwad.sdk.core.JsonModel {
    public boolean disableShake;
    public boolean disableRotate;
    public boolean disableSlide;
}
