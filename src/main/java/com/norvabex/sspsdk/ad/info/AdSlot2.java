/*
 * Holds one ad slot's settings, filled by parseFromJson from a server JSON object and read back
 * through getters, with the alias getters at the end giving reporters their own names.
 * parseFromJson stores a config object keyed by URL prefix, a rule table keyed by each rule's
 * value, a link, and a query-string payload merged from two JSON maps. getConfigFor, isWebUrl and
 * isDeepLinkUrl each look up a URL by the first config key it starts with. Only the loaded flag is
 * atomic, so tryMarkLoaded picks out one first caller even across threads.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位信息
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdSlot2 {
    /**
     * Rule table keyed by each item's value, with the item's name as the result; it stays null
     * when the parsed array is missing or empty, and getRuleValue then reports no match.
     */
    private Map<String, ConfigItem> rules;
    /**
     * Keys are URL prefixes, each mapped to an object of settings; while this is null, every
     * prefix lookup gives an empty result.
     */
    private JSONObject config;
    private String signature;
    private String subtitle;
    private String link;
    /**
     * getPayload turns a null or empty payload into an empty string, so callers never see null.
     */
    private String payload;
    private String target;

	private String source;
	private int adType;
	private int priority = -1;

	/**
	 * Starts as an empty map so getExtras has a value before any parse; parseFromJson replaces it
	 * with what jsonToMap returns.
	 */
	private Map<String, Object> extras = new HashMap<>(0);
	private Map<String, Object> params;

	/**
	 * Atomic so that only the first tryMarkLoaded caller sees false.
	 */
	private AtomicBoolean loaded = new AtomicBoolean(false);
	private boolean enabled = false;
	private AdConstants mode = AdConstants.DEFAULT;

    public AdSlot2(String source, String target, int priority) {
        this.source = source;
        this.target = target;
        this.priority = priority;
    }

    /**
     * Overwrites target, subtitle, extras, params, config and payload on every call, but replaces
     * rules only when the array has items and link only when its object is present, so a second
     * parse without them keeps the earlier rules and link.
     */
    public void parseFromJson(@NonNull JSONObject json) {
        config = json.optJSONObject(StringLookup.lookup("", ""));
        params = CommonUtils.jsonToMap(json.optJSONObject(StringLookup.lookup("", "")));

        target = json.optString(StringLookup.lookup("", ""));
        subtitle = json.optString(StringLookup.lookup("", ""));
        extras = CommonUtils.jsonToMap(json.optJSONObject(StringLookup.lookup("", "")));

        JSONArray resourceArray = json.optJSONArray(StringLookup.lookup("", ""));
        if (null != resourceArray && resourceArray.length() > 0) {
            // optString returns empty strings rather than null, so the keys and values put here
            // are never null, which ConcurrentHashMap requires; items with the same value
            // overwrite earlier ones, so the last one wins.
            rules = new ConcurrentHashMap<>();
            for (int i = 0; i < resourceArray.length(); i++) {
                JSONObject keyAndValueItem = resourceArray.optJSONObject(i);
                // Entries that are not objects are skipped instead of failing the parse.
                if (keyAndValueItem != null) {
                    ConfigItem configItem = new ConfigItem(keyAndValueItem);
                    rules.put(configItem.getValue(), configItem);
                }
            }
        }
        JSONObject linkConfig = json.optJSONObject(StringLookup.lookup("", ""));
        if (linkConfig != null) {
            link = linkConfig.optString(StringLookup.lookup("", ""));
			linkConfig.optLong(StringLookup.lookup("", ""));
		}

		Map<String, Object> tBusiness = CommonUtils.jsonToMap(json.optJSONObject(StringLookup.lookup("", "")));
		Map<String, Object> requestExtension = CommonUtils.jsonToMap(json.optJSONObject(StringLookup.lookup("", "")));

		// Request-extension entries are put last, so they replace business entries that share a
		// key.
		tBusiness.putAll(requestExtension);
		payload = CommonUtils.buildQueryString(tBusiness,
			StringLookup.lookup("", ""),
                                               StringLookup.lookup("", ""), true);
	}

	/**
	 * Walks the config keys and takes the settings object of the first key the URL starts with,
	 * passing null to jsonToMap when none matches. A blocked URL or a missing config gives a new
	 * empty map. When two keys both match, for example a short prefix and a longer one, whichever
	 * JSONObject iterates first wins.
	 */
	@NonNull
	public Map<String, Object> getConfigFor(String url) {
		if (!WebViewUtils.isBlocked(url)) {
			if (null != config) {
				// find matched prefix
				Iterator<String> keys = config.keys();
				String key;
				JSONObject value = null;
				while (keys.hasNext()) {
					key = String.valueOf(keys.next());
					if (url.startsWith(key)) {
						value = config.optJSONObject(key);
						break;
					}
				}
				return CommonUtils.jsonToMap(value);
			}
		}
		return new HashMap<>(0);
	}

    @NonNull
    public String getSignature() {
        return signature;
    }

    @NonNull
    public Map<String, Object> getExtras() {
        return extras;
    }

    public int getAdType() {
        return adType;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public int getPriority() {
        return priority;
    }

    public String getPayload() {
        return TextUtils.isEmpty(payload) ? "" : payload;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSource() {
        return source;
    }

	/**
	 * Returns the previous flag: false on the first call, which also sets it, and true on every
	 * later call, so a caller can load only once.
	 */
	public boolean tryMarkLoaded() {
		return loaded.getAndSet(true);
	}

    public boolean isEnabled() {
        return enabled;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    /**
     * True when the matched prefix entry's link-type field equals a fixed string; queryConfig
     * gives an empty string when nothing matches.
     */
    public boolean isWebUrl(String landingPage) {
        String linkType = queryConfig(landingPage, StringLookup.lookup("", ""));
        return StringLookup.lookup("", "").equals(linkType);
    }

    public boolean isDeepLinkUrl(String landingPage) {
        String linkType = queryConfig(landingPage, StringLookup.lookup("", ""));
        return StringLookup.lookup("", "").equals(linkType);
    }

    public void setSignature(@NonNull String signature) {
        this.signature = signature;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Matches the id against each item's value and returns that item's name; null when no rules
     * were parsed or the id is absent.
     */
    @Nullable
    public String getRuleValue(final String ruleId) {
        String value = null;
        if (null == rules) {
            return value;
        }
        ConfigItem item = rules.get(ruleId);
        if (item == null) {
            value = null;
        } else {
            value = item.getName();
        }
        return value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

	/**
	 * Same first-prefix walk as getConfigFor, but reads a single string field. It gives an empty
	 * string for a blocked URL, a missing config, no matching key, a non-object entry or a missing
	 * field. Exceptions thrown while iterating are logged instead of being passed on.
	 */
	@NonNull
    private String queryConfig(final String landingPage, final String linkType) {
        String value = "";
        if (!WebViewUtils.isBlocked(landingPage)) {
			if (null != config) {
				try {
					Iterator<String> keys = config.keys();
					String key;
					while (keys.hasNext()) {
						key = String.valueOf(keys.next());
                        if (landingPage.startsWith(key)) {
                            JSONObject item = config.optJSONObject(key);
                            if (item != null) {
                                value = item.optString(linkType);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""), e);
                }
            }
        }
        return value;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public AdConstants getMode() {
        return this.mode;
    }

    public void setMode(AdConstants mode) {
        this.mode = mode;
    }

    // The names that the slot's reporters use for the members above.
    public boolean isReportDisabled() {
        // Reads a global setting rather than slot state, so every slot gives the same answer.
        return !SdkSettings.reportEnabled;
    }

    @NonNull
    public Map<String, Object> getExtraMap() {
        return getExtras();
    }

    public String getAdUrl() {
        return getLink();
    }

    @NonNull
    public Map<String, Object> getUrlParams(String url) {
        return getConfigFor(url);
    }

    public String getExtraInfo() {
        return getPayload();
    }

    /**
     * The group key is the priority given to the constructor.
     */
    public int getGroupKey() {
        return getPriority();
    }
}
