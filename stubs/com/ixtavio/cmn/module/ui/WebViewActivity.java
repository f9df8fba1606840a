// Stand-in for the SDK class that WebPageView uses (called members only).
package com.ixtavio.cmn.module.ui;

public class WebViewActivity {
    public static class CloseListener {
    }
}
