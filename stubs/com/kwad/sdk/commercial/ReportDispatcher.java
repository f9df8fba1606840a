// Stand-in for the Kuaishou ad SDK's report sender: this build has no report server, so a report is
// written out (its payload through its JSON adapter) and dropped.
package com.kwad.sdk.commercial;

import org.json.JSONObject;

public final class ReportDispatcher {
    public static JSONObject dispatch(ReportBuilderFactory builder) {
        if (builder == null || builder.info == null) {
            return null;
        }
        return builder.info.toJson();
    }
}
