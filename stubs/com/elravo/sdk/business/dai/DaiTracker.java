// Stand-in for the Noah SDK's on-device AI tracker: takes the stats events before they are uploaded.
package com.elravo.sdk.business.dai;

import com.elravo.sdk.common.model.StatsParams;

import java.util.List;

public interface DaiTracker {
    void track(List<StatsParams> events);
}
