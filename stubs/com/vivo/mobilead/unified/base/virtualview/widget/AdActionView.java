// Stand-in for the vivo ad SDK's virtual-view action button: reports the ad's exposure once it is shown.
package com.vivo.mobilead.unified.base.virtualview.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.util.AdReporter;

public class AdActionView extends ViewBase {
    private boolean exposed;

    public void reportExposure(AdModel adModel) {
        if (!exposed && adModel != null && getVisibility() == 1) {
            exposed = true;
            AdReporter.report(adModel, "exposure", "");
        }
    }
}
