/*
 * Keeps lists of AdConfig2 keyed by slot type index, parsed from a JSON object whose values are
 * arrays of config objects, and turns them into bid tokens for ad requests. The singleton restores
 * the last saved config from PrefStore when it is built. update replaces the config when its MD5
 * changes and saves it as the version, a separator and the URL-encoded JSON. parseConfig swaps the
 * whole map under lock, and filterConfigs, getAdType and buildRequestParams read it. The loaded
 * flag keeps buildRequestParams from running until a parse has succeeded.
 */
package com.norvabex.sspsdk.config;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.sspsdk.constant.SlotRequest;
import com.norvabex.sspsdk.prefs.PrefStore;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置管理。
 */
public class AdConfigManager {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdConfigManager instance;

    /**
     * Set only after a successful parse and reset by an empty update; buildRequestParams checks it
     * first.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * key=slotTypeIndex
     */
    private final Map<String, List<AdConfig2>> configMap = new ConcurrentHashMap<>();
    /**
     * Monitor that pairs the clear and putAll swap with reads, so a reader never sees a
     * half-replaced map.
     */
    private final byte[] lock = new byte[0];

    /**
     * MD5 hex of the last accepted config JSON, used to skip re-parsing identical input.
     */
    private String configVersion;

    private AdConfigManager() {
        load();
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public void update(String config) {
        if (TextUtils.isEmpty(config)) {
            Logger2.error(StringLookup.get("", ""));
            // The saved string is blanked only on the loaded-to-unloaded transition, so repeated
            // empty updates write once; configMap itself is left in place.
            if (loaded.compareAndSet(true, false)) {
                PrefStore.getInstance(AppContext.getContext()).saveString(StringLookup.get("", ""), "");
            }
            return;
        }

        String version = CommonUtils.md5Hex(config);
        if (TextUtils.equals(version, configVersion)) {
            /** do not update. */
            return;
        }

        /** 解析并更新广告配置文件。 */
        StringLookup.get("", "");

        try {
            JSONObject jsonObj = new JSONObject(config);
            // The version is recorded before parseConfig runs, so a later identical string is
            // skipped even if parsing fails inside.
            configVersion = version;
            parseConfig(jsonObj);
            PrefStore.getInstance(AppContext.getContext())
                    .saveString(StringLookup.get("", ""), configVersion + StringLookup.get("", "") + CommonUtils.urlEncode(config));
        } catch (JSONException e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }
    }

    /**
     * 从缓存中加载配置。
     */
    private void load() {
        String v = PrefStore.getInstance(AppContext.getContext()).getString(StringLookup.get("", ""));
        StringLookup.get("", "");

        // Nothing saved, or too short to hold a version and a payload, leaves the map empty and
        // loaded false.
        if (v == null || v.length() < 3) {
            return;
        }

        int i = v.indexOf(StringLookup.get("", ""));
        if (i < 0) {
            return;
        }

        // The payload starts two characters past the separator's index, and the version is
        // everything before it.
        String r = v.substring(i + 2);
        try {
            r = CommonUtils.urlDecode(r);
            JSONObject jsonObj = new JSONObject(r);
            configVersion = v.substring(0, i);
            parseConfig(jsonObj);
        } catch (Exception e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }
    }

    /**
     * Builds a fresh map first and swaps it in only at the end, so an exception while building
     * keeps the previous configs.
     */
    private void parseConfig(JSONObject jsonObj) {
        try {
            Map<String, List<AdConfig2>> newConfig = new ConcurrentHashMap<>();
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                JSONArray jsonArray = jsonObj.optJSONArray(key);
                // Keys whose value is not an array, or is an empty array, are dropped, so
                // configMap never holds an empty list from parsing.
                if (jsonArray == null || jsonArray.length() == 0) {
                    continue;
                }

                int size = jsonArray.length();
                List<AdConfig2> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    list.add(new AdConfig2(item));
                }

                newConfig.put(key, list);
            }

            synchronized (lock) {
                configMap.clear();
                configMap.putAll(newConfig);
            }

            loaded.set(true);
        } catch (Exception e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }
    }

    private List<AdConfig2> filterConfigs(String slotTypeIndex, int slotType) {
        // slot type 1 matches flag 2, slot type 2 matches flags 1 and 2, others match flag 1
        int expectFlag = 2;
        // For example, slotType 1 gives expectFlag 2 and slotType 5 gives 1. An entry with the
        // default flags 3 matches every slot type, while flags 2 is excluded for slotType 5
        // because 2 & 1 is 0.
        if (slotType != 1) {
            expectFlag = slotType == 2 ? 3 : 1;
        }

        List<AdConfig2> matched = new ArrayList<>();
        synchronized (lock) {
            List<AdConfig2> configList = configMap.get(slotTypeIndex);
            if (configList == null || configList.size() == 0) {
                StringLookup.get("", "");
                return matched;
            }

            for (int i = 0; i < configList.size(); i++) {
                AdConfig2 item = configList.get(i);
                if ((item.flags & expectFlag) > 0) {
                    matched.add(item);
                }
            }
        }

        return matched;
    }

    /**
     * Returns the adType of the first entry under slotTypeIndex whose codeId equals codeId. An
     * unknown index or a code id with no match gives defType.
     */
    public int getAdType(String slotTypeIndex, String codeId, int defType) {
        synchronized (lock) {
            List<AdConfig2> configList = configMap.get(slotTypeIndex);
            if (configList == null) {
                return defType;
            }

            for (int i = 0; i < configList.size(); i++) {
                AdConfig2 target = configList.get(i);
                if (TextUtils.equals(target.codeId, codeId)) {
                    return target.adType;
                }
            }

            return defType;
        }
    }

    /**
     * @return a status message, with the tokens keyed by slot type index when any were created
     */
    public Pair<String, JSONObject> buildRequestParams(List<SlotRequest> requests) {
        // Returns a message with null tokens before any config is loaded or when the request list
        // is empty.
        if (!loaded.get() || requests.size() <= 0) {
            return new Pair<>(StringLookup.get("", ""), null);
        }

        try {
            boolean noTokens = true;
            JSONObject tokens = new JSONObject();
            boolean includeSelfBid = false;

            for (SlotRequest request : requests) {
                List<AdConfig2> configs = filterConfigs(request.slotTypeIndex, request.slotType);
                if (!includeSelfBid) {
                    for (AdConfig2 config : configs) {
                        // A bid type of 8 on any matched entry in any request causes the buyer id
                        // to be added once after the loop.
                        if (config.bidType == 8) {
                            includeSelfBid = true;
                            break;
                        }
                    }
                }

                Map<Integer, StringBuilder> bidTokens = buildTokenMap(configs);
                if (bidTokens != null && bidTokens.size() > 0) {
                    noTokens = false;
                    JSONObject typeTokens = new JSONObject();
                    Set<Integer> keys = bidTokens.keySet();
                    for (Integer key : keys) {
                        typeTokens.putOpt(key + "", bidTokens.get(key));
                    }
                    tokens.put(request.slotTypeIndex, typeTokens);
                }
            }
            // The buyer id is only returned if at least one request produced tokens, because
            // noTokens discards the whole object.
            if (includeSelfBid) {
                tokens.put(StringLookup.get("", ""), QiClientFactory.getGDTBuyerId());
            }

            // The output holds one object per slot type index that yielded tokens, keyed by bid
            // type as a string, for example {"idx":{"4":"c1<sep>t1<sep>c2<sep>t2"}}.
            return noTokens ? new Pair<>(StringLookup.get("", ""), null)
                    : new Pair<>(StringLookup.get("", ""), tokens);
        } catch (Throwable e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        }

        return new Pair<>(StringLookup.get("", ""), null);
    }

    /**
     * Returns null for an empty list, and an empty map when every token request comes back empty.
     */
    private Map<Integer, StringBuilder> buildTokenMap(List<AdConfig2> configs) {
        if (configs.size() <= 0) {
            return null;
        }
        Map<Integer, StringBuilder> bidTokens = new HashMap<>();
        for (AdConfig2 config : configs) {
            QiSlot slot = new QiSlot.Builder().adType(config.adType).codeId(config.codeId).count(1).build();

            String token = QiClientFactory.getToken(AppContext.getContext(), config.bidType, slot);
            if (TextUtils.isEmpty(token)) {
                Logger2.error(StringLookup.get("", ""));
                continue;
            }

            // Entries with the same bidType share one builder and are joined with a separator
            // string, so two codes with bidType 4 produce one combined value.
            StringBuilder sb = bidTokens.get(config.bidType);
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(StringLookup.get("", ""));
            }

            // Each entry is the code id, a separator and the URL-encoded token.
            sb.append(config.codeId).append(StringLookup.get("", "")).append(CommonUtils.urlEncode(token));
            bidTokens.put(config.bidType, sb);
        }

        return bidTokens;
    }

}
