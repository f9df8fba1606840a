// Stand-in for the Kuaishou ad SDK's report values: the ad style that a report is filed under.
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class ReportValueFactory {
    public static int fromTemplate(AdTemplate adTemplate) {
        return adTemplate == null ? 0 : adTemplate.adStyle;
    }

    public static int fromAdStyle(int adStyle) {
        return adStyle;
    }

    public static int toErrorCode(int errorCode) {
        return errorCode;
    }
}
