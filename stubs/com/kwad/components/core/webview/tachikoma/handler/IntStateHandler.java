// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.tachikoma.handler;

public class IntStateHandler {

    public static class IntState extends com.kwad.sdk.core.JsonModel {
        public int state;
    }
}
