/*
 * Keeps the current configuration items, loads them from the server config root when the singleton
 * is first created, and refreshes them whenever the server config reports an updated key. Each
 * change goes through updateScene, which parses a JSON list of ConfigItem, records a per-scene map
 * in scenes, stores items by name in itemsByName and tells registered listeners which items were
 * added or changed. The public getters read these two maps. In the shown code itemsByName is only
 * added to or overwritten, while a scene's map is dropped when its new config is empty or
 * unparsable.
 */
package com.elravo.dai.config;

import app.strings.StringLookup;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.external.fastjson.JSON;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String TAG = StringLookup.decode("", "");

    /**
     * 配置数据 Map，将 scene 映射到该 scene 下的配置项 name
     */
    @NonNull
    private Map<String, Map<String, String>> scenes = new HashMap<>(4);

    /**
     * 配置项 Map，将 name 映射到对应的配置项
     */
    private Map<String, ConfigItem> itemsByName = new HashMap<>(4);

    /**
     * Copy-on-write lets listeners be added or removed while notifyListeners is iterating without
     * a ConcurrentModificationException.
     */
    private List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A config counts as valid only if the string is non-empty, parses to a non-null ConfigData
     * and holds at least one item; the assignment inside the condition runs only after the
     * emptiness check passes.
     */
    private void updateScene(@NonNull String scene, @NonNull String config, @UpdateType int updateType) {
        ConfigData configData = null;
        List<ConfigItem> newConfigItems = null;
        boolean hasValidNewConfig = !StringUtil.isEmpty(config)
                && (configData = JSON.parseObject(config, ConfigData.class)) != null
                && !CollectionUtil.isEmpty(configData.items);
        if (hasValidNewConfig) {
            newConfigItems = configData.items;
        }
        if (hasValidNewConfig) {
            Map<String, String> sceneItemNames = scenes.get(scene);
            // The scene's map is created on first use and kept, so repeated updates write into the
            // same map.
            if (sceneItemNames == null) {
                sceneItemNames = new HashMap<>(4);
                scenes.put(scene, sceneItemNames);
            }

            List<ConfigItem> updated = new ArrayList<>();
            List<ConfigItem> added = new ArrayList<>();

            boolean hasInvalidItem = false;
            for (ConfigItem newConfigItem : newConfigItems) {
                // Null items and items without a scene are skipped but flagged; the other items in
                // the same payload are still applied, and the problem is reported only after
                // listeners have been notified.
                if (newConfigItem == null || StringUtil.isEmpty(newConfigItem.scene)) {
                    hasInvalidItem = true;
                    continue;
                }

                // The key is the item's own scene field, not the scene argument, so a later item
                // with the same scene overwrites the name stored by an earlier one.
                sceneItemNames.put(newConfigItem.scene, newConfigItem.name);

                // Items are looked up by name across all scenes, so the same name arriving under
                // two scenes shares one entry and the latest payload wins.
                ConfigItem oldConfig = itemsByName.get(newConfigItem.name);
                if (oldConfig == null) {
                    RunLog.d(StringLookup.decode("", ""),
                            StringLookup.decode("", "") + scene + StringLookup.decode("", "")
                            + newConfigItem.scene + StringLookup.decode("", "") + newConfigItem.name
                            + StringLookup.decode("", "") + newConfigItem);
                    added.add(newConfigItem);
                    itemsByName.put(newConfigItem.name, newConfigItem);
                } else if (!oldConfig.equals(newConfigItem)) {
                    updated.add(newConfigItem);
                    RunLog.d(StringLookup.decode("", ""),
                            StringLookup.decode("", "") + scene
                            + StringLookup.decode("", "") + oldConfig
                            + StringLookup.decode("", "") + newConfigItem);
                    itemsByName.put(newConfigItem.name, newConfigItem);
                }
            }

            // Listeners are called even when both lists are empty.
            notifyListeners(updated, added, updateType);

            if (hasInvalidItem) {
                String exceptionMsg = StringLookup.decode("", "") + scene + StringLookup.decode("", "") + config;
                RunLog.e(StringLookup.decode("", ""), StringLookup.decode("", "") + exceptionMsg);
                NHLogger.sendException(new Throwable(exceptionMsg));
            }
        } else {
            // Only the scene's map is removed; its items stay in itemsByName, so getItemByName and
            // getAllItems still return them.
            Log.d(TAG, StringLookup.decode("", "") + scene);
            scenes.remove(scene);
        }
    }

    /**
     * Reads an array from the config root in which each element supplies a scene and a config
     * string; scenes overridden locally are skipped, and every applied entry is reported as
     * MODE_SYNC.
     */
    private void loadFromServer() {
        JSONObject root = AdEngine.getAdContext().getServerConfig().getConfigRoot();
        if (root == null) {
            return;
        }
        JSONArray modelFileConfigs = root.optJSONArray(StringLookup.decode("", ""));
        if (modelFileConfigs != null && modelFileConfigs.length() > 0) {
            for (int i = 0; i < modelFileConfigs.length(); i++) {
                try {
                    JSONObject modelFileConfig = modelFileConfigs.getJSONObject(i);
                    String scene = modelFileConfig.optString(StringLookup.decode("", ""));
                    if (AdEngine.getAdContext().getServerConfig().isLocallyOverridden(scene)) {
                        continue;
                    }
                    String config = modelFileConfig.optString(StringLookup.decode("", ""));
                    if (StringUtil.isNotEmpty(scene) && StringUtil.isNotEmpty(config)) {
                        updateScene(scene, config, UpdateType.MODE_SYNC);
                    }
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, which stops the loop over the
                    // remaining entries and propagates out of the constructor.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, so the constructor
     * runs once, lazily, under class-initialization locking.
     */
    private static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return ConfigManager.InstanceHolder.INSTANCE;
    }

    /**
     * 返回该 name 对应配置项 model_files_md5 中的文件名
     */
    @Nullable
    public List<String> getModelFileNames(@NonNull String uploadPriority) {
        // The argument is used as the key into itemsByName; the result is a new list of the keys
        // of that item's modelFilesMd5, or null when the item or its map is absent.
        ConfigItem configItem = itemsByName.get(uploadPriority);
        if (configItem != null && configItem.modelFilesMd5 != null) {
            return new ArrayList<>(configItem.modelFilesMd5.keySet());
        }

        return null;
    }

    /**
     * Existing server config is loaded first and the update listener is registered afterwards, so
     * every later change takes the MODE_ASYNC path.
     */
    private ConfigManager() {
        loadFromServer();

        AdEngine.getAdContext().getServerConfig().addListener(new ServerConfig.UpdateListener() {
            @Override
            public void onServerConfigUpdated(@NonNull String key) {
                // The updated key also serves as the scene passed to updateScene, and its config
                // string is read fresh from the server config.
                String config = AdEngine.getAdContext().getServerConfig()
                        .getConfig(key, StringLookup.decode("", ""), "");
                updateScene(key, config, UpdateType.MODE_ASYNC);
            }
        });
    }

    /**
     * 获取 scene 场景下 key 对应的配置字符串。
     */
    @Nullable
    public String getValue(@NonNull String key, @NonNull String scene) {
        // The key is matched against the item scene fields recorded in updateScene, and the stored
        // value is the item's name; null comes back when the scene is unknown or its map is empty.
        Map<String, String> sceneItemNames = scenes.get(scene);
        if (!CollectionUtil.isEmpty(sceneItemNames)) {
            return sceneItemNames.get(key);
        }
        return null;
    }

    @Nullable
    public ConfigItem getItemByName(@NonNull String name) {
        return itemsByName.get(name);
    }

    @Nullable
    public List<ConfigItem> getAllItems() {
        if (!CollectionUtil.isEmpty(itemsByName)) {
            // A copy of the values is returned, and null is returned instead of an empty list.
            return new ArrayList<>(itemsByName.values());
        }
        return null;
    }

    public void addListener(@NonNull ConfigListener listener) {
        // The contains check prevents duplicate registration, so each listener is called once per
        // update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull ConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run synchronously on the caller's thread in registration order, receiving the same
     * list instances.
     */
    private void notifyListeners(@Nullable List<ConfigItem> updated, @Nullable List<ConfigItem> added, @UpdateType int updateType) {
        for (ConfigListener listener : listeners) {
            listener.onConfigChanged(updated, added, updateType);
        }
    }

    /**
     * Source retention makes this a lint-time marker only; at runtime the values are plain ints,
     * with MODE_SYNC used by the initial load and MODE_ASYNC by server updates.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {
        int MODE_SYNC = 0;
        int MODE_ASYNC = 1;
    }

    /**
     * updateScene always passes non-null lists, though either may be empty.
     */
    public interface ConfigListener {

        void onConfigChanged(@Nullable List<ConfigItem> updated,
                             @Nullable List<ConfigItem> added,
                             @UpdateType int updateType);
    }
}
