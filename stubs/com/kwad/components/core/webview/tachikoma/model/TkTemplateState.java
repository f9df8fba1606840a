// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.tachikoma.model;

public class TkTemplateState extends com.kwad.sdk.core.JsonModel {
    public String templateId;
}
