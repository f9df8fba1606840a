// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.tachikoma.handler;

public class TachikomaHandler {

    public static class TachikomaResult extends com.kwad.sdk.core.JsonModel {
        public int status;
        public int errorCode;
        public String errorMsg;
    }
}
