// Stand-in for the SDK's web page screen: only its close listener is used.
package com.ixtavio.cmn.module.ui;

public class WebViewActivity {
    public interface CloseListener {
        void onClose();
    }
}
