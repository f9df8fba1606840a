// Stand-in for the Sigmob SDK's mraid ad page view: a web view.
package com.sigmob.sdk.mraid2;

import android.content.Context;
import android.webkit.WebView;

public class MraidAdView extends WebView {
    public MraidAdView(Context context) {
        super(context);
    }
}
