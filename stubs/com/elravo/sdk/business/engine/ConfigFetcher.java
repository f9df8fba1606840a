// Stand-in for the Noah SDK's config fetcher: loads a slot's mediation config through the first commit's
// MediationConfigRequest and tells its callback.
package com.elravo.sdk.business.engine;

import com.elravo.sdk.business.config.server.MediationConfigRequest;

public final class ConfigFetcher {
    private final ConfigCallback callback;

    public ConfigFetcher(ConfigCallback callback) {
        this.callback = callback;
    }

    /** The cached config if there is one (refreshed when due), else a request. */
    public void fetchConfigs(AdTask task) {
        new MediationConfigRequest(task, callback).loadConfig(task, false);
    }

    public interface ConfigCallback {
        void onSuccess(AdTask adTask, String appKey, String slotKey);

        void onFailure(AdTask adTask, String errorMessage);
    }
}
