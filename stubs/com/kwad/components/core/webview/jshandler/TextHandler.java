// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class TextHandler {

    public static class IntParamsJsParam extends com.kwad.sdk.core.JsonModel {
        public int primaryValue;
        public int secondaryValue;
        public int tertiaryValue;
    }

    public static class TextJsParam extends com.kwad.sdk.core.JsonModel {
        public String text;
    }
}
