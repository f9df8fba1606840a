// Stand-in for the heytap network library's statistics callback (called members only).
package com.heytap.nearx.taphttp.statitics;

import com.heytap.nearx.okhttp.extension.api.HttpStatEntity;

public interface StatisticCallback {
    default void responseCallback(HttpStatEntity entity) {
    }
}
