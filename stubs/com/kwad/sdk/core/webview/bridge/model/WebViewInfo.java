// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.bridge.model;

public class WebViewInfo extends com.kwad.sdk.core.JsonModel {
}
