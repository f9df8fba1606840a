// Stand-in for the huichuan ADN's in-app browser activity (vendor SDK not served): what FeedVideoView checks its
// host against; nothing in the app starts it yet.
package com.elravo.adn.huichuan.webview;

import android.app.Activity;

public class BrowserActivity extends Activity {
}
