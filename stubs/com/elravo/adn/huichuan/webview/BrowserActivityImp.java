// Stand-in for the huichuan ADN's browser page (vendor SDK not served): the SDK's own browser page shows the url
// and title the launcher hands over; the feed's video view is kept for the page to take over.
package com.elravo.adn.huichuan.webview;

import com.elravo.adn.huichuan.view.feed.FeedVideoView;
import com.elravo.webview.SdkBrowserActivityImp;

import java.lang.ref.WeakReference;

public class BrowserActivityImp extends SdkBrowserActivityImp {
    public static WeakReference<FeedVideoView> mVideoViewRef;
}
