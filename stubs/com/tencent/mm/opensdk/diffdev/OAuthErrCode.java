// Stand-in for the WeChat open SDK (sign-in and mini-program launch); no WeChat app is reached.
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    WechatAuth_Err_OK,
    WechatAuth_Err_NormalErr,
    WechatAuth_Err_NetworkErr,
    WechatAuth_Err_Timeout,
    WechatAuth_Err_Cancel,
    WechatAuth_Err_Auth_Stopped
}
