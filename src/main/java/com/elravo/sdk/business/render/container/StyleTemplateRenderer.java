/*
 * Style renderer for template-based layouts. It keeps the template id and style bean given at
 * construction, maps the id to a layout name, resolves that name to a resource id and inflates it
 * on request. createRenderer hands this object to a TemplateRender, which can read the id and bean
 * back through the getters.
 */
package com.elravo.sdk.business.render.container;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.elravo.api.DownloadApkInfo;
import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.api.bean.TemplateStyleBean;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.render.RenderServiceLocator;
import com.elravo.sdk.business.render.Renderer;
import com.elravo.sdk.business.render.TemplateLayoutResolver;
import com.elravo.sdk.business.render.template.TemplateRender;

/**
 * 模板的样式
 */
public class StyleTemplateRenderer extends BaseStyleRenderer {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Read only when the template id is 3, where it chooses between two layout names.
     */
    private boolean useAltLayout;
    private int templateId;
    private TemplateStyleBean templateStyleBean;

    /**
     * The style bean must be non-null because its template id is read here. The id is copied once,
     * so later changes to the bean's id are not seen by this renderer.
     */
    public StyleTemplateRenderer(TemplateStyleBean styleBean, boolean useAltLayout) {
        this.useAltLayout = useAltLayout;
        templateId = styleBean.getTemplateId();
        this.templateStyleBean = styleBean;
    }

    @Override
    protected int getLayoutResId(Context context) {
        // Fallback name kept for any id not matched below, for example 2, 4, 7, 8 or a negative
        // id.
        String layoutName = StringLookup.lookup("", "");

        if (templateId == 1) {
            layoutName = StringLookup.lookup("", "");

        } else if (templateId == 3) {
            // Id 3 is the only branch with two possible names; every other listed id maps to
            // exactly one name.
            if (useAltLayout) {
                layoutName = StringLookup.lookup("", "");
            } else {
                layoutName = StringLookup.lookup("", "");
            }

        } else if (templateId == 5) {
            layoutName = StringLookup.lookup("", "");

        } else if (templateId == 6) {
            layoutName = StringLookup.lookup("", "");

        } else if (templateId == 9) {
            layoutName = StringLookup.lookup("", "");

        } else if (templateId == 10) {
            layoutName = StringLookup.lookup("", "");
        } else if (templateId == 11) {
            layoutName = StringLookup.lookup("", "");
        } else if (templateId == 12) {
            layoutName = StringLookup.lookup("", "");
        } else if (templateId == 13) {
            layoutName = StringLookup.lookup("", "");
        } else if (templateId == 14) {
            layoutName = StringLookup.lookup("", "");
        }

        RunLog.d(TAG, StringLookup.lookup("", "") + layoutName);

        // The resolver turns the chosen name into a resource id, so a name it does not recognise
        // is handled there, not in this method.
        return TemplateLayoutResolver.getLayoutId(layoutName);
    }

    @Override
    public Renderer createRenderer(SdkRenderRequestInfo requestInfo, DownloadApkInfo apkInfo) {
        return new TemplateRender(this, requestInfo, apkInfo);
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    @Override
    public TemplateStyleBean getTemplateStyleBean() {
        return templateStyleBean;
    }

    @Override
    public View getTemplateView(Context context) {
        // Inflates with no parent view, so the result is unattached and the caller must add it to
        // a hierarchy. The layout id is recomputed on every call.
        return RenderServiceLocator.getInstance().openLayoutInflater(context).inflate(getLayoutResId(context), null);
    }
}
