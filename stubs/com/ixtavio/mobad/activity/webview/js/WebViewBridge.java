// Stand-in for the MobAd SDK's JavaScript bridge of the ad web page: what the page may ask of the SDK.
package com.ixtavio.mobad.activity.webview.js;

public interface WebViewBridge {
    int getVersionCode();

    void openUrl(String url, String fallbackUrl);

    void openAction(String url, boolean web, String resultUrl);

    void openActionWithPermission(String url, boolean web, String deeplinkUrl, String dplApi, String resultUrl);

    boolean isSensorAvailable(String reqTypes);

    boolean openApp(String url, String postbackApi, String resultUrl);

    String getLibraryName();

    String queryService(String key, String url);

    void addToList(String id, String eventKey, String resultUrl);

    void removeFromList(String id, String eventKey, String resultUrl);

    String getPageData();

    boolean downloadApp(String downloadApi, String resultUrl);

    void close();

    boolean installApp(String id, String resultUrl);

    void dispatchAction(String actUrl, String pkgName, String apkParse, String tokenId, int actType, String resultUrl);
}
