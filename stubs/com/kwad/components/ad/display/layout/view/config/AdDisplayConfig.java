// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.display.layout.view.config;

public class AdDisplayConfig extends com.kwad.sdk.core.JsonModel {
    public int displayMode;
    public int displayStyle;
}
