// Stand-in for the Noah SDK's template container: its template id, style and view.
package com.elravo.api.delegate;

import android.content.Context;
import android.view.View;

import com.elravo.api.bean.TemplateStyleBean;

public interface ISdkTemplateContainer {
    int getTemplateId();

    TemplateStyleBean getTemplateStyleBean();

    View getTemplateView(Context context);
}
