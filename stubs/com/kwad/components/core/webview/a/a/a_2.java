// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.a.a;

public class a_2 extends com.kwad.sdk.core.JsonModel {
    public String url;
    public String packageName;
}
