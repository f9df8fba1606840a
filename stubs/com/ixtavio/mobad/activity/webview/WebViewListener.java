// Stand-in for the MobAd SDK's web page listener that the host hands the SDK at start (only handed on to the
// service manager; no member is called).
package com.ixtavio.mobad.activity.webview;

public interface WebViewListener {
}
