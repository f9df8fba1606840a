// Stand-in for the SDK's landing-page callback: opened and acted on (the interstitial's listener implements these);
// the title bar's return and the privacy page's attach/detach are optional.
package com.ixtavio.mobad.activity.webview.callback;

public interface WebViewCallback {
    void onOpen();

    void onAction();

    default void onReturn() {
    }

    default void onAttach() {
    }

    default void onDetach() {
    }
}
