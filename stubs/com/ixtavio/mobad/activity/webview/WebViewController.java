// Stand-in for the MobAd SDK's ad web page controller (called members only): the listener of the page's close.
package com.ixtavio.mobad.activity.webview;

public class WebViewController {

    public interface CloseListener {
        void onClose();
    }
}
