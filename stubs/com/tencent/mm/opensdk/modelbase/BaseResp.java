// Stand-in for the WeChat open SDK (sign-in and mini-program launch); no WeChat app is reached.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
