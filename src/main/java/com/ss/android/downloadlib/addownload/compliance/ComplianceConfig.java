/*
 * Holds a compliance configuration as plain fields and converts it between JSON text and objects.
 * parse builds a ComplianceConfig from a JSON string and hands the nested app-detail object, its
 * permission array and the policy object to private helpers. toJsonString walks the same structure
 * back into a JSONObject through matching helpers. Every JSON key is obtained at call time from
 * StringLookup rather than written inline. Failures are caught and logged through ErrorLogger, so
 * callers get an object or string back, possibly only partly filled.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.strings.StringLookup;

import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compliance settings that are parsed from and serialized back to JSON.
 */
public class ComplianceConfig {

    /**
     * Stored as a boolean but carried in JSON as the integer 1 or 0; parse and toJsonString
     * convert in both directions.
     */
    private boolean allowed;
    private int type;
    private int pageType;
    /**
     * Starts at 15 so an instance that was never parsed, or whose parse failed before setInterval
     * ran, still has this value; parse also falls back to 15 when the key is missing.
     */
    private int interval = 15;
    private int scene;
    private String source;
    private String versionName;
    private int state;
    private String developer;
    private long timestamp;
    private Policy policy;
    private AppDetail appDetail;
    private String desc;
    private String privacyUrl;
    private String permissionUrl;

    /**
     * Never throws: any exception, including malformed JSON from the JSONObject constructor, is
     * logged and the config is returned as it stands. Setters run in order, so a failure part way
     * leaves the earlier fields set and the rest at their defaults.
     */
    public static ComplianceConfig parse(final String jsonStr) {
        ComplianceConfig config = new ComplianceConfig();
        try {
            // If jsonStr is not a valid JSON object the constructor throws here, before any setter
            // runs, so the result keeps every default (interval 15, others zero, false or null).
            JSONObject configObject = new JSONObject(jsonStr);
            // Each helper catches its own exceptions and always returns a non-null object, so
            // appDetail and policy are non-null after a successful top-level parse even when their
            // JSON keys are absent.
            AppDetail appDetail = parseAppDetail(configObject);
            Policy policy = parsePolicy(configObject);
            config.setAppDetail(appDetail);
            config.setPolicy(policy);
            // Only the exact value 1 counts as allowed. For example, 1 gives true, while 0, 2 or a
            // missing key give false.
            config.setAllowed(configObject.optInt(StringLookup.lookup("", ""), 0) == 1);
            config.setType(configObject.optInt(StringLookup.lookup("", "")));
            config.setPageType(configObject.optInt(StringLookup.lookup("", "")));
            // The explicit fallback of 15 matches the field initializer, so a missing key does not
            // reset the interval to 0.
            config.setInterval(configObject.optInt(StringLookup.lookup("", ""), 15));
            config.setScene(configObject.optInt(StringLookup.lookup("", "")));
            // optString yields an empty string rather than null for a missing key, so parsed
            // string fields are non-null after a successful parse.
            config.setSource(configObject.optString(StringLookup.lookup("", "")));
            config.setVersionName(configObject.optString(StringLookup.lookup("", "")));
            config.setState(configObject.optInt(StringLookup.lookup("", "")));
            config.setDeveloper(configObject.optString(StringLookup.lookup("", "")));
            config.setTimestamp(configObject.optLong(StringLookup.lookup("", ""), 0));
            config.setDesc(configObject.optString(StringLookup.lookup("", "")));
            config.setPrivacyUrl(configObject.optString(StringLookup.lookup("", "")));
            config.setPermissionUrl(configObject.optString(StringLookup.lookup("", "")));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable(e, StringLookup.lookup("", ""));
        }
        return config;
    }


    /**
     * Nested app description, filled only by parseAppDetail and read back by appDetailToJson
     * through direct field access.
     */
    public static class AppDetail {
        private String name;
        private String version;
        private long size;
        private long updateTime;
        private String developer;
        private String permissionDesc;
        /**
         * Stays null when the JSON has no permission array; itemsToJson treats null and empty the
         * same way.
         */
        private List<PermissionItem> permissions;
        private String iconUrl;
        private String privacyPolicyUrl;
        private String functionDesc;
        private String channel;
        private String developerUrl;

        public static class PermissionItem {
            private String name;
            private String value;

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setPermissionDesc(String permissionDesc) {
            this.permissionDesc = permissionDesc;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public void setFunctionDesc(String functionDesc) {
            this.functionDesc = functionDesc;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeveloperUrl(String developerUrl) {
            this.developerUrl = developerUrl;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setPermissions(List<PermissionItem> permissions) {
            this.permissions = permissions;
        }
    }

    /**
     * Filled by parsePolicy; code stays 0 and text stays null when the policy object is absent
     * from the JSON.
     */
    public static class Policy {
        private int code;
        private String text;

        public void setCode(int code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppDetail(AppDetail appDetail) {
        this.appDetail = appDetail;
    }

    public int getState() {
        return state;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    /**
     * Returns an empty AppDetail, never null, when the nested object is missing or reading it
     * throws. Fields set before an exception keep their values.
     */
    private static AppDetail parseAppDetail(final JSONObject configObject) {
        AppDetail appDetail = new AppDetail();
        try {
            // optJSONObject returns null when the key is missing or holds a non-object value, and
            // both cases skip all app fields.
            JSONObject appObject = configObject.optJSONObject(StringLookup.lookup("", ""));
            if (appObject != null) {
                appDetail.setName(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setVersion(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setSize(AppUtils.getJsonLong(appObject, StringLookup.lookup("", "")));
                appDetail.setUpdateTime(AppUtils.getJsonLong(appObject, StringLookup.lookup("", "")));
                appDetail.setDeveloper(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setPermissionDesc(appObject.optString(StringLookup.lookup("", "")));

                // The permissions list is created and assigned only when the array exists, so a
                // missing array leaves permissions null rather than empty.
                JSONArray permissionList = appObject.optJSONArray(StringLookup.lookup("", ""));
                if (permissionList != null) {
                    List<AppDetail.PermissionItem> permissions = new ArrayList<>();
                    parseItems(permissionList, permissions);
                    appDetail.setPermissions(permissions);
                }
                appDetail.setIconUrl(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setPrivacyPolicyUrl(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setFunctionDesc(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setChannel(appObject.optString(StringLookup.lookup("", "")));
                appDetail.setDeveloperUrl(appObject.optString(StringLookup.lookup("", "")));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable(e, StringLookup.lookup("", ""));
        }
        return appDetail;
    }

    /**
     * Appends to the caller's list instead of returning a new one. Null input on either side is a
     * no-op.
     */
    private static void parseItems(final JSONArray items, final List<AppDetail.PermissionItem> permissions) {
        if (items == null || permissions == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            // Entries that are not JSON objects, such as strings or nulls, are skipped silently.
            // For example, an array of three entries with one string yields two items.
            JSONObject permissionObject = items.optJSONObject(i);
            if (permissionObject != null) {
                AppDetail.PermissionItem item = new AppDetail.PermissionItem();
                item.setName(permissionObject.optString(StringLookup.lookup("", "")));
                item.setValue(permissionObject.optString(StringLookup.lookup("", "")));
                permissions.add(item);
            }
        }
    }

    /**
     * Same shape as parseAppDetail: an absent or non-object policy value yields a Policy with
     * default fields, and nothing propagates to parse.
     */
    private static Policy parsePolicy(final JSONObject configObject) {
        Policy policy = new Policy();
        try {
            JSONObject policyObject = configObject.optJSONObject(StringLookup.lookup("", ""));
            if (policyObject != null) {
                policy.setCode(policyObject.optInt(StringLookup.lookup("", "")));
                policy.setText(policyObject.optString(StringLookup.lookup("", "")));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable(e, StringLookup.lookup("", ""));
        }
        return policy;
    }

    @Override
    public String toString() {
        // Delegates to the static serializer, so string conversion of a config produces its JSON
        // form.
        return toJsonString(this);
    }

    /**
     * putOpt skips an entry whose value is null, so null string fields are left out of the output
     * rather than written as JSON null.
     */
    public static String toJsonString(ComplianceConfig config) {
        JSONObject json = new JSONObject();
        try {
            // Writes 1 or 0 so the value reads back through parse's comparison with 1.
            json.putOpt(StringLookup.lookup("", ""), config.allowed ? 1 : 0);
            json.putOpt(StringLookup.lookup("", ""), config.type);
            json.putOpt(StringLookup.lookup("", ""), config.pageType);
            json.putOpt(StringLookup.lookup("", ""), config.interval);
            json.putOpt(StringLookup.lookup("", ""), config.scene);
            json.putOpt(StringLookup.lookup("", ""), config.source);
            json.putOpt(StringLookup.lookup("", ""), config.versionName);
            json.putOpt(StringLookup.lookup("", ""), config.state);
            json.putOpt(StringLookup.lookup("", ""), config.developer);
            json.putOpt(StringLookup.lookup("", ""), config.timestamp);
            // The helpers always return an object, possibly empty, so these two keys are present
            // even when appDetail or policy is null.
            json.putOpt(StringLookup.lookup("", ""), appDetailToJson(config.appDetail));
            json.putOpt(StringLookup.lookup("", ""), policyToJson(config.policy));
            json.putOpt(StringLookup.lookup("", ""), config.desc);
            json.putOpt(StringLookup.lookup("", ""), config.privacyUrl);
            json.putOpt(StringLookup.lookup("", ""), config.permissionUrl);
        } catch (JSONException e) {
            // A JSONException here stops further puts, and the string returned below holds only
            // the keys written before it.
            ErrorLogger.getInstance().logThrowable(e, StringLookup.lookup("", ""));
        }
        return json.toString();
    }

    /**
     * A null policy yields an empty JSON object rather than null.
     */
    private static JSONObject policyToJson(final Policy policy) throws JSONException {
        JSONObject object = new JSONObject();
        if (policy != null) {
            object.putOpt(StringLookup.lookup("", ""), policy.code);
            object.putOpt(StringLookup.lookup("", ""), policy.text);
        }
        return object;
    }

    /**
     * A null appDetail yields an empty JSON object. The permission list is written as a nested
     * array built by itemsToJson.
     */
    private static JSONObject appDetailToJson(final AppDetail appDetail) throws JSONException {
        JSONObject object = new JSONObject();
        if (appDetail != null) {
            object.putOpt(StringLookup.lookup("", ""), appDetail.name);
            object.putOpt(StringLookup.lookup("", ""), appDetail.version);
            object.putOpt(StringLookup.lookup("", ""), appDetail.size);
            object.putOpt(StringLookup.lookup("", ""), appDetail.updateTime);
            object.putOpt(StringLookup.lookup("", ""), appDetail.developer);
            object.putOpt(StringLookup.lookup("", ""), appDetail.privacyPolicyUrl);
            object.putOpt(StringLookup.lookup("", ""), appDetail.functionDesc);
            object.putOpt(StringLookup.lookup("", ""), appDetail.channel);
            JSONArray permissionArray = itemsToJson(appDetail);
            object.putOpt(StringLookup.lookup("", ""), permissionArray);
            object.putOpt(StringLookup.lookup("", ""), appDetail.iconUrl);
            object.putOpt(StringLookup.lookup("", ""), appDetail.developerUrl);
        }
        return object;
    }

    /**
     * Builds one JSON object per permission item with its name and value, in list order.
     */
    private static JSONArray itemsToJson(AppDetail appDetail) throws JSONException {
        JSONArray permissionArray = new JSONArray();
        List<AppDetail.PermissionItem> permissionList = appDetail.permissions;
        // A null or empty list produces an empty array, so the permission key is always written
        // with an array value.
        if (permissionList != null && permissionList.size() > 0) {
            for (AppDetail.PermissionItem item : permissionList) {
                JSONObject object = new JSONObject();
                object.putOpt(StringLookup.lookup("", ""), item.name);
                object.putOpt(StringLookup.lookup("", ""), item.value);
                permissionArray.put(object);
            }
        }
        return permissionArray;
    }

}
