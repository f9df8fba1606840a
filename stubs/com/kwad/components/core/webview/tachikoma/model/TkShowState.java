// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.tachikoma.model;

public class TkShowState extends com.kwad.sdk.core.JsonModel {
    public boolean visible;
    public boolean autoClose;
    public int showTime;
    public long elapsedTime;
}
