// Stand-in for the Kuaishou ad SDK's ad-delivery report: which step of showing or installing an ad it is.
package com.kwad.sdk.commercial.report;

import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class MaterialHelper extends CommercialEventInfo {
    public int type;
    public int installType;
    public long duration;
    public int openType;

    public static MaterialHelper create() {
        return new MaterialHelper();
    }

    public MaterialHelper setType(int type) {
        this.type = type;
        return this;
    }

    public MaterialHelper setInstallType(int installType) {
        this.installType = installType;
        return this;
    }

    public MaterialHelper setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MaterialHelper setOpenType(int openType) {
        this.openType = openType;
        return this;
    }

    public MaterialHelper withAdTemplate(AdTemplate adTemplate) {
        setAdTemplate(adTemplate);
        return this;
    }
}
