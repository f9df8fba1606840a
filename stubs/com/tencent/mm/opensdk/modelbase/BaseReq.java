// Stand-in for the WeChat open SDK (sign-in and mini-program launch); no WeChat app is reached.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
