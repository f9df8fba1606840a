// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler.common;

public class TextHandler {

    public static class TextData extends com.kwad.sdk.core.JsonModel {
        public String text;
    }
}
