/*
 * Fetches configuration from the network, accepts it only after its ad images preload, then
 * notifies the listener and saves it. requestConfig builds the request and posts a runnable
 * through ThreadUtils with zero delay. That runnable calls ConfigNetwork.request, and a successful
 * result with a result string is passed to handleConfig. onDestroy removes the posted runnables
 * from ThreadUtils.
 */
package com.elravo.adn.extend.data;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.extend.data.store.ConfigStore;
import com.elravo.adn.extend.net.ConfigNetwork;
import com.elravo.adn.extend.net.bean.NetResult;
import com.elravo.adn.extend.net.bean.RequestBean;
import com.elravo.adn.extend.utils.ExtendLog;
import com.elravo.adn.extend.utils.PreloadParser;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteConfigLoader {
    @NonNull
    private Context mContext;

    private AdLoadListener listener;
    /**
     * Holds every runnable posted by requestConfig so that onDestroy can remove them. Entries are
     * never taken out after a runnable has run.
     */
    private List<Runnable> pendingTasks;

    public RemoteConfigLoader(@NonNull Context context, @NonNull AdLoadListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.pendingTasks = new ArrayList<>();
    }

    /**
     * Parses the string, reads a looked-up child object and narrows it with ConfigJsonParser. The
     * listener gets the config only after the image preload succeeds, and before it is saved.
     * Malformed JSON and any other throwable are caught and logged, so callers never see a
     * failure.
     */
    public void handleConfig(String configString) {
        try {
            JSONObject rootJson = new JSONObject(configString);
            JSONObject config = ConfigJsonParser.extractConfig(rootJson.optJSONObject(StringLookup.lookup("", "")));
            if (config != null) {
                String configStringous = config.toString();
                ExtendLog.log(StringLookup.lookup("", "") + configStringous);

                // When the preload fails, the config is neither delivered nor stored, so any
                // earlier saved config stays in place.
                boolean loadSuccess = PreloadParser.preloadAdImages(mContext, configStringous);
                if (loadSuccess) {
                    ExtendLog.log(StringLookup.lookup("", ""));
                    if (listener != null) {
                        listener.onLoaded(configStringous);
                    }
                    ConfigStore.saveConfig(mContext, configStringous);
                } else {
                    ExtendLog.log(StringLookup.lookup("", ""));
                }
            } else {
                ExtendLog.log(StringLookup.lookup("", ""));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            ExtendLog.log(StringLookup.lookup("", "") + ex.getMessage());
        }
    }

    /**
     * keys may be null or empty; buildRequest still appends its own key, so every request asks for
     * at least one key.
     */
    public void requestConfig(@Nullable List<String> keys) {
        ExtendLog.log(StringLookup.lookup("", ""));
        final RequestBean requestBean = ConfigNetwork.buildRequest(keys);
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                ConfigNetwork.request(requestBean, new AdCallback<NetResult>() {
                    @Override
                    public void onSuccess(NetResult data, String ad) {
                        // A null result or a null result string is dropped without telling the
                        // listener.
                        if (data != null && data.result != null) {
                            ExtendLog.log(StringLookup.lookup("", "") + data.result);
                            handleConfig(data.result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String error) {
                        ExtendLog.log(error);
                    }
                });
            }
        };
        // The runnable is recorded before it is posted, so onDestroy can also cancel one that has
        // not started yet.
        pendingTasks.add(requestRunnable);
        ThreadUtils.postDelayed(0, requestRunnable);
    }

    /**
     * This only removes runnables that have not run. A request already executing still finishes
     * and can reach handleConfig and the listener.
     */
    public void onDestroy() {
        if (pendingTasks == null || pendingTasks.size() == 0) {
            return;
        }
        for (Runnable task : pendingTasks) {
            ThreadUtils.removeRunnable(task);
        }
    }
}
