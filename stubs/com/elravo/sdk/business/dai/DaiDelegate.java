// Stand-in for the Noah SDK's on-device AI selection hook (DaiExloadDispatcher implements it). Callers name its
// one member select and selectByDai: each hands on to the other.
package com.elravo.sdk.business.dai;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.BiddingSelector;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public interface DaiDelegate {
    default void select(AdTask task, List<BaseAdAdapter> rtbAdapters, List<BaseAdAdapter> cacheAdapters,
                        BiddingSelector.SelectionCallback callback) {
        selectByDai(task, rtbAdapters, cacheAdapters, callback);
    }

    default void selectByDai(AdTask task, List<BaseAdAdapter> rtbAdapters, List<BaseAdAdapter> cacheAdapters,
                             BiddingSelector.SelectionCallback callback) {
        select(task, rtbAdapters, cacheAdapters, callback);
    }
}
