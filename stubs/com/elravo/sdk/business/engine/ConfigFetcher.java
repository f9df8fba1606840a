// Stand-in for the Noah SDK's config fetcher: here its callback of a slot's mediation config.
package com.elravo.sdk.business.engine;

public final class ConfigFetcher {
    private ConfigFetcher() {
    }

    public interface ConfigCallback {
        void onSuccess(AdTask adTask, String appKey, String slotKey);

        void onFailure(AdTask adTask, String errorMessage);
    }
}
