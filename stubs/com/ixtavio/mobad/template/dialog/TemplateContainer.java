// Stand-in for the MobAd template engine's container that frames a template's view (the wrapper's outer layer).
package com.ixtavio.mobad.template.dialog;

import android.view.View;

import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.TemplateBuilder;

public interface TemplateContainer {
    View getView();

    void setContent(View content);

    void setListener(AdTemplate2.TemplateListener listener);

    void bindData(TemplateBuilder data);

    void release();
}
