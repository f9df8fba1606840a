// Stand-in for the Noah SDK's on-device AI advertiser hook (DaiAdvertiser implements it).
package com.elravo.sdk.business.dai.advertiser;

import com.elravo.sdk.business.advertiser.AdItemResult;
import com.elravo.sdk.business.advertiser.AdRequest;

import java.util.List;

public interface DaiAdvertiserHandler {
    /** Ranks the request's ads; the callback gets the chosen ones, or null where nothing was ranked. */
    void process(AdRequest request, Callback callback);

    interface Callback {
        void onComplete(List<AdItemResult> results);
    }
}
