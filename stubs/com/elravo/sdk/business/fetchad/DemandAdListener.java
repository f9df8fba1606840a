// Stand-in for the Noah SDK's listener of an on-demand (cache filling) ADN load. Callers name its event
// onDemandAdResult and onResult: each hands on to the other.
package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.engine.AdTask;

public interface DemandAdListener {
    default void onDemandAdResult(AdTask adTask, boolean success) {
        onResult(adTask, success);
    }

    default void onResult(AdTask adTask, boolean success) {
        onDemandAdResult(adTask, success);
    }
}
