/*
 * Builds a tracking query string from named sections of material values. addSection registers the
 * sections, updateAll updates them together as file values arrive, and buildQuery writes each
 * section's JSON into the shared entry store. buildQuery then URL-encodes the string that the
 * store builds.
 */
package com.ixtavio.mobad.model.track;

import app.strings.StringLookup;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlParams {

    private TimelineBuilder store = new TimelineBuilder();

    /**
     * ConcurrentHashMap rejects null keys and values, and the checks in addSection keep them out.
     * Its iteration order is not specified, so sections are appended in no fixed order.
     */
    private Map<String, MaterialParams> sections = new ConcurrentHashMap<String, MaterialParams>();

    /**
     * The value comes first and the name second, the reverse order of appendEntry.
     */
    protected UrlParams putInt(int i, String name) {
        store.appendEntry(name, String.valueOf(i));
        return this;
    }

    public UrlParams addSection(String section, MaterialParams params) {
        if (!TextUtils.isEmpty(section) && params != null) {
            sections.put(section, params);
        }
        return this;
    }

    /**
     * Every section receives the same URL and value, and each MaterialParams records the value
     * only for URLs it knows.
     */
    public void updateAll(String key, int value) {
        if (sections != null && sections.size() > 0) {
            java.util.Iterator<MaterialParams> iter = sections.values().iterator();
            MaterialParams mp;
            while (iter.hasNext()) {
                mp = iter.next();
                if (mp != null) {
                    mp.updateValue(key, value);
                }
            }
        }
    }

    /**
     * Stores every section's JSON (URL-encoded, or "0" when empty) under its key,
     * then URL-encodes the whole parameter string.
     */
    public String buildQuery() {
        java.util.Iterator<String> iter = sections.keySet().iterator();
        MaterialParams mp;
        String key;
        String content;
        String sectionContent = "";
        while (iter.hasNext()) {
            key = iter.next();
            mp = sections.get(key);
            content = mp.buildJson();
            if (!TextUtils.isEmpty(content)) {
                try {
                    // The section JSON gets a looked-up prefix before encoding; if encoding
                    // throws, the entry becomes "0", the same as for empty content.
                    sectionContent = URLEncoder.encode(StringLookup.lookup("", "") + content);
                } catch (Exception e) {
                    sectionContent = String.valueOf(0);
                }
                store.appendEntry(key, sectionContent);
            } else {
                store.appendEntry(key, String.valueOf(0));
            }
        }
        String param = store.build();
        if (!TextUtils.isEmpty(param)) {
            try {
                // The whole built string is encoded again, so section values end up encoded twice;
                // if this fails, the result is an empty string.
                param = URLEncoder.encode(param);
            } catch (Exception e) {
                param = "";
            }
        }
        return param;
    }

}
