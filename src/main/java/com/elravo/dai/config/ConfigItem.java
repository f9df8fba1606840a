/*
 * Holds one script and model configuration entry that fastjson fills from JSON, each annotated
 * field taking the value of the named JSON key. Its value-based equals lets ConfigManager tell
 * changed entries from unchanged ones when a scene's config is reloaded.
 */
package com.elravo.dai.config;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.external.fastjson.annotation.JSONField;

import java.util.Map;
import java.util.Objects;

public class ConfigItem {

    @JSONField(name = "scene")
    public String scene;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "cln")
    public String className;

    @JSONField(name = "script_url")
    public String scriptUrl;

    @JSONField(name = "script_md5")
    public String scriptMd5;

    @JSONField(name = "script_mmd5")
    public String scriptMirrorMd5;

    @JSONField(name = "model_url")
    public String modelUrl;

    @JSONField(name = "model_md5")
    public String modelMd5;

    @JSONField(name = "model_files_md5")
    public Map<String, String> modelFilesMd5;

    /**
     * Field initializers act as defaults: when the parsed JSON lacks this key the value stays
     * 10000, and priority below likewise stays 1.
     */
    @JSONField(name = "enable")
    public int enable = 10000;

    @JSONField(name = "uploadPriority")
    public String uploadPriority = StringLookup.decode("", "");

    @JSONField(name = "priority")
    public int priority = 1;

    /**
     * Compares two maps entry by entry, treating the same instance or two nulls as equal and
     * exactly one null as unequal; sizes must match, then every key of map1 must exist in map2
     * with an equal value. For example {a=1} against {b=1} fails on containsKey, while {a=null}
     * against {a=null} passes because Objects.equals accepts two nulls.
     */
    private boolean mapsEqual(@Nullable Map<String, String> map1, @Nullable Map<String, String> map2) {
        if (map1 == map2) {
            return true;
        }

        if (map1 == null || map2 == null) {
            return false;
        }

        if (map1.size() != map2.size()) {
            return false;
        }

        for (Map.Entry<String, String> entry : map1.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // containsKey is checked separately because get returns null both for a missing key
            // and for a key mapped to null.
            if (!map2.containsKey(key) || !Objects.equals(map2.get(key), value)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares all twelve fields, so any difference, including only a checksum, enable or
     * priority, makes ConfigManager treat the item as updated; the negated OR chain stops at the
     * first differing field.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConfigItem that = (ConfigItem) object;
        return !(!Objects.equals(scene, that.scene) ||
                !Objects.equals(name, that.name) ||
                !Objects.equals(className, that.className) ||
                !Objects.equals(scriptUrl, that.scriptUrl) ||
                !Objects.equals(scriptMd5, that.scriptMd5) ||
                !Objects.equals(scriptMirrorMd5, that.scriptMirrorMd5) ||
                !Objects.equals(modelUrl, that.modelUrl) ||
                !Objects.equals(modelMd5, that.modelMd5) ||
                !mapsEqual(modelFilesMd5, that.modelFilesMd5) ||
                enable != that.enable ||
                !Objects.equals(uploadPriority, that.uploadPriority) ||
                priority != that.priority);
    }

    /**
     * Hashes the same twelve fields that equals compares, with modelFilesMd5 contributing through
     * the map's own hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hash(scene, name, className, scriptUrl, scriptMd5, scriptMirrorMd5, modelUrl, modelMd5, modelFilesMd5,
                enable, uploadPriority, priority);
    }

    /**
     * Builds a dump of every field, each preceded by a label from StringLookup; ConfigManager
     * prints it when logging added and changed items.
     */
    @Override
    public String toString() {
        return StringLookup.decode("", "")
                + scene + ""
                + StringLookup.decode("", "") + name + ""
                + StringLookup.decode("", "") + className + ""
                + StringLookup.decode("", "") + scriptUrl + ""
                + StringLookup.decode("", "") + scriptMd5 + ""
                + StringLookup.decode("", "") + scriptMirrorMd5 + ""
                + StringLookup.decode("", "") + modelUrl + ""
                + StringLookup.decode("", "") + modelMd5 + ""
                + StringLookup.decode("", "") + modelFilesMd5
                + StringLookup.decode("", "") + enable
                + StringLookup.decode("", "") + uploadPriority + ""
                + StringLookup.decode("", "") + priority + "";
    }
}
