/*
 * Process-wide holder for the statistics sink. One instance, created when the class loads, stores
 * an optional provider. getProvider returns that provider or, when none is set, a built-in one
 * that joins every key and value of the data map into one string and writes it at error level.
 */
package com.oplus.instant.router.statistics;

import app.strings.StringLookup;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.dispatch.RouterLogger;

import java.util.Map;
import java.util.Set;

public class StatisticsManager {

    private Instant.IStatisticsProvider provider = null;

    /**
     * Used whenever provider is null; it walks the key set and fetches each value with a separate
     * get.
     */
    private Instant.IStatisticsProvider defaultProvider = new Instant.IStatisticsProvider() {
        @Override
        public void onStat(Map<String, String> data) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                sb.append(StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + data.get(key) + StringLookup.lookup("", ""));
            }
            String msg = StringLookup.lookup("", "") + sb.toString();
            RouterLogger.error(StringLookup.lookup("", ""), msg);
        }
    };

    private static StatisticsManager instance = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return instance;
    }


    public void setProvider(Instant.IStatisticsProvider provider) {
        this.provider = provider;
    }

    public Instant.IStatisticsProvider getProvider() {
        // Passing null to setProvider brings back the logging fallback.
        return provider == null ? defaultProvider : provider;
    }
}
