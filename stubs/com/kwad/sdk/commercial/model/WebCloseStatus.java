// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.model;

public class WebCloseStatus extends com.kwad.sdk.core.JsonModel {
    public boolean interactSuccess;
    public int closeType;
}
