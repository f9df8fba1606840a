// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.tachikoma.model;

public class TachikomaAction extends com.kwad.sdk.core.JsonModel {
    public String name;
    public String extra;
    public int actionType;
    public int subType;
}
