// Stand-in for the MobAd SDK's web page side of the bridge (the page that hosts it implements it): loads urls,
// pauses and resumes downloads, answers service queries, reports events and closes the page.
package com.ixtavio.mobad.activity.webview;

import com.ixtavio.mobad.cmn.service.query.ServiceResult;

public interface WebActionHandler {
    void navigate(String url);

    void pause(String url);

    void resume(String url);

    ServiceResult query(String key, String url);

    void reportEvent(String url, String pkgName, String apkParse, String tokenId);

    void closeWindow();
}
