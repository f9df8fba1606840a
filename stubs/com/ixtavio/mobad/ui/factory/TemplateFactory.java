// Stand-in for the MobAd SDK's template factory (called members only): the stand-in has no template engine, so every
// id gets a plain frame container that the ad's data is set on.
package com.ixtavio.mobad.ui.factory;

import android.content.Context;

import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.view.FrameTemplateContainer;

public class TemplateFactory {
    private static final TemplateFactory INSTANCE = new TemplateFactory();

    public static TemplateFactory getInstance() {
        return INSTANCE;
    }

    public AdTemplate2 createTemplate(Context context, String templateId, int creativeType, int templateMode,
            Object extra) {
        return context == null ? null : new FrameTemplateContainer(context);
    }

    /** The template of a loaded ad: its material's template and creative type, its item's template mode. */
    public AdTemplate2 createTemplate(Context context, AdHelper.AdHelperData data, Object extra) {
        return createTemplate(context, data.materialData.getTemplateId(), data.materialData.getCreativeType(),
                data.adItemData.getTemplateMode(), extra);
    }
}
