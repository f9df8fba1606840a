// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.nearx.taphttp.statitics;

public class StatisticCallback {
}
