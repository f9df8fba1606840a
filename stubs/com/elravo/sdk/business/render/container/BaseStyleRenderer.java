// Stand-in for the Noah SDK's styled template base: a template container that makes the renderer of a request.
package com.elravo.sdk.business.render.container;

import android.content.Context;

import com.elravo.api.DownloadApkInfo;
import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.api.delegate.ISdkTemplateContainer;
import com.elravo.sdk.business.render.Renderer;

public abstract class BaseStyleRenderer implements ISdkTemplateContainer {
    protected abstract int getLayoutResId(Context context);

    public abstract Renderer createRenderer(SdkRenderRequestInfo requestInfo, DownloadApkInfo apkInfo);
}
