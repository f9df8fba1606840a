// Stand-in for the huichuan ADN's in-app browser activity (vendor SDK not served): the SDK's browser host, which
// hands its lifecycle to the page bridge that the launcher registered (the intent carries its key).
package com.elravo.adn.huichuan.webview;

import com.elravo.webview.SdkBrowserActivity;

public class BrowserActivity extends SdkBrowserActivity {
}
