// Stand-in for the WeChat open SDK (sign-in and mini-program launch); no WeChat app is reached.
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {
    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
