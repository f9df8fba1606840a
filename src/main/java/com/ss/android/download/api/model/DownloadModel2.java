/*
 * Describes one download (name, version, package, size, file name, timestamp, URLs, headers and
 * extra JSON) and is created only through the nested Builder. Callers chain setters and then call
 * build(), which fills in a default name, merges extraMap entries into extra, and can also create
 * a second flat JSON object. build() then wraps extra into a new object and, when headers exist,
 * combines that object with them through DownloadCompleteChecker.mergeJson. The constructor runs
 * last and copies the builder state that results, so the getters return only what build() left
 * behind.
 */
package com.ss.android.download.api.model;

import strings.EventNames;

import android.text.TextUtils;

import com.ss.android.download.api.util.DownloadCompleteChecker;
import com.ss.android.downloadlib.addownload.DownloadComponents;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadModel2 {
    private String name;
    private final String version;
    private final String packageName;
    private final boolean enabled;
    private final long size;
    private final String fileName;
    private final long timestamp;
    private final JSONObject extra;
    private final JSONObject headers;
    private final List<String> urls;
    private final int status;
    private final Object tag;
    private final boolean forced;
    private final String label;
    private final JSONObject logExtra;
    private final String action;

    /**
     * Runs at the end of build() and reads fields that build() has already rewritten. forced gets
     * the separateExtra flag and logExtra gets the separate JSON. label gets pkgName, which
     * build() sets only when separateExtra is true, so it is otherwise null. action gets the
     * builder's label.
     */
    DownloadModel2(final Builder builder) {
        name = builder.name;
        version = builder.version;
        packageName = builder.packageName;
        enabled = builder.enabled;
        size = builder.size;
        fileName = builder.fileName;
        timestamp = builder.timestamp;
        extra = builder.extra;
        headers = builder.headers;
        urls = builder.urls;
        status = builder.status;
        tag = builder.tag;
        forced = builder.separateExtra;
        label = builder.pkgName;
        logExtra = builder.separateJson;
        action = builder.label;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getSize() {
        return size;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public List<String> getUrls() {
        return urls;
    }

    public int getStatus() {
        return status;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isForced() {
        return forced;
    }

    public String getLabel() {
        return label;
    }

    public JSONObject getLogExtra() {
        return logExtra;
    }

    @Override
    public String toString() {
        // Joins each field with a decoded separator. urls, tag and logExtra print as empty text
        // when null, while the other fields rely on string concatenation, which prints "null".
        return EventNames.decode("", "") + name + EventNames.decode("", "") + version + EventNames.decode("", "") + packageName + EventNames.decode("", "") + enabled + EventNames.decode("", "") + size + EventNames.decode("", "") + fileName + EventNames.decode("", "") + timestamp + EventNames.decode("", "") + extra
                + EventNames.decode("", "") + headers + EventNames.decode("", "") + (urls != null ? urls.toString() : "") + EventNames.decode("", "") + status + EventNames.decode("", "") + (tag != null ? tag.toString() : "") + EventNames.decode("", "") + forced + EventNames.decode("", "") + label + EventNames.decode("", "") + (logExtra != null ? logExtra.toString() : "");
    }


    /**
     * Setters return this so they can be chained. The values set here feed the JSON objects that
     * build() assembles, and some of them end up in differently named fields of the model.
     */
    public static class Builder {
        /**
         * During build(), entries are copied into extra only for keys that extra does not already
         * have, so values already in extra win.
         */
        private Map<String, Object> extraMap;
        /**
         * When true, build() also produces separateJson and pkgName, which the model exposes as
         * getLogExtra() and getLabel(), and isForced() reports this flag.
         */
        private boolean separateExtra = false;
        private JSONObject separateJson;
        private String name;
        private String version;
        private String packageName;
        private boolean enabled = false;
        private long size;
        private String fileName;
        private long timestamp;
        private JSONObject extra;
        private JSONObject headers;
        private List<String> urls;
        private int status;
        private Object tag;
        private String label;
        private String pkgName;

        public Builder setSeparateExtra(boolean separateExtra) {
            this.separateExtra = separateExtra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }


        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setLabel(String action) {
            this.label = action;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setHeaders(JSONObject headers) {
            this.headers = headers;
            return this;
        }

        public Builder setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 构建modal对象
         *
         * @return modal对象
         */
        public DownloadModel2 build() {
            // An empty or null name is replaced by a decoded default, so the name is never empty
            // in what follows.
            if (TextUtils.isEmpty(name)) {
                name = EventNames.decode("", "");
            }
            JSONObject obj = new JSONObject();
            // A null extra becomes an empty object so that the has, keys and toString calls below
            // cannot fail on null.
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        // An example: extra {a:1} merged with extraMap {a:2, b:3} gives {a:1,
                        // b:3}.
                        if (!extra.has(entry.getKey())) {
                            extra.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // With separateExtra a second, flat JSON object is built alongside the regular one
                if (separateExtra) {
                    // This is the only place pkgName is assigned.
                    pkgName = packageName;
                    separateJson = new JSONObject();
                    // When enabled is set, the whole of extra is stored as one string value.
                    // Otherwise each of its keys is copied to the top level of separateJson.
                    if (enabled) {
                        separateJson.put(EventNames.decode("", ""), extra.toString());
                    } else {
                        Iterator<String> iterator = extra.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            separateJson.put(key, extra.get(key));
                        }
                    }
                    // These fixed fields are written after the extra keys, so JSONObject.put
                    // replaces any extra key that has the same name.
                    separateJson.put(EventNames.decode("", ""), name);
                    separateJson.put(EventNames.decode("", ""), version);
                    separateJson.put(EventNames.decode("", ""), size);
                    separateJson.put(EventNames.decode("", ""), timestamp);
                    if (!TextUtils.isEmpty(label)) {
                        separateJson.put(EventNames.decode("", ""), label);
                    }
                    if (headers != null) {
                        // Headers and separateJson are combined by mergeJson, and the result
                        // becomes the new separateJson. Which side wins on a shared key depends on
                        // mergeJson.
                        separateJson = DownloadCompleteChecker.mergeJson(new JSONObject[]{headers, separateJson});
                    }
                    if (enabled) {
                        // The file name is added only when the merged object lacks that key, so an
                        // existing value under it is kept.
                        if (!separateJson.has(EventNames.decode("", "")) && !TextUtils.isEmpty(fileName)) {
                            separateJson.put(EventNames.decode("", ""), fileName);
                        }
                        separateJson.put(EventNames.decode("", ""),
                                EventNames.decode("", ""));
                    }
                }
                // The regular object is built from the original extra. extra is reassigned only at
                // the end, so separateJson above always sees the data before it is wrapped.
                if (enabled) {
                    obj.put(EventNames.decode("", ""), extra.toString());
                    if (!obj.has(EventNames.decode("", ""))
                            && !TextUtils.isEmpty(fileName)) {
                        obj.put(EventNames.decode("", ""), fileName);
                    }
                    obj.put(EventNames.decode("", ""),
                            EventNames.decode("", ""));
                } else {
                    // When enabled is false, extra is nested as a JSON object. When it is true,
                    // extra is stored as its string form above.
                    obj.put(EventNames.decode("", ""), extra);
                }
                if (!TextUtils.isEmpty(label)) {
                    obj.putOpt(EventNames.decode("", ""), label);
                }
                if (headers != null) {
                    // extra is replaced by the wrapper, merged with headers when they are present.
                    // The constructor then stores this result as getExtra().
                    extra = DownloadCompleteChecker.mergeJson(new JSONObject[]{headers, obj});
                } else {
                    extra = obj;
                }
            } catch (Exception e) {
                // Exceptions are reported but not rethrown, so build() still returns a model. If a
                // put fails partway, extra keeps whatever value it held at that moment.
                DownloadComponents.getExceptionMonitor().reportException(e, EventNames.decode("", ""));
            }
            // The model copies this builder's final fields.
            return new DownloadModel2(this);
        }
    }

}
