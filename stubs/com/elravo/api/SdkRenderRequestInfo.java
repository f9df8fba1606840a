// Stand-in for the Noah SDK's render request: what the render plugin gets to lay out an ad.
package com.elravo.api;

import com.elravo.common.Image;

import java.util.List;

public class SdkRenderRequestInfo {
    public List<Image> images;
    public String slotKey;
    public int createType;
    public String templateId;
    public RequestInfo adRequestInfo;
    public com.elravo.common.INativeAssets assets;
    public SolneNiaParam renderParam;
    public android.view.View renderExpressView;
}
