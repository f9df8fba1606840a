// Stand-in for the Noah SDK's template asset binder: what a template asks of the ad while it binds its views.
package com.elravo.sdk.business.render.delegate;

import android.view.View;

import com.elravo.api.bean.TemplateParameter;
import com.elravo.common.Image;

public interface AdLoadListener {
    void setCoverAnimStyle(int animStyle);

    void setCtaAnimStyle(int animStyle);

    int getAdnId();

    int getCreateType();

    String getSlotKey();

    boolean isNeedRegistView();

    int getTemplateId();

    boolean isSdkSlideTouch();

    Image getBusinessWidget();

    boolean isApkTemplate();

    boolean isIconMissing();

    void bindView(int viewId, View view, TemplateParameter templateParameter);
}
