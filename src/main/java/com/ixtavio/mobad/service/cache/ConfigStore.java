/*
 * Holds three int-keyed string maps: values, which ConfigManager reads as download URLs, plus
 * extras and labels. setValues swaps in a copy of a non-empty map together with fresh empty extras
 * and labels, so anything put earlier is lost on each accepted update. Readers copy the field into
 * a local first, so a concurrent swap cannot change the map mid-call. Extras and labels read as ""
 * unless the key also exists in values.
 */
package com.ixtavio.mobad.service.cache;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *资源配置清单
 */
public class ConfigStore {
    private Map<Integer, String> values;
    private Map<Integer,String> extras;
    private Map<Integer,String> labels;
    /**
     * Package-private, so instances are created inside this package, as ConfigManager.init does.
     */
    ConfigStore(){
        values=new ConcurrentHashMap<>();
        extras = new ConcurrentHashMap<>();
        labels = new ConcurrentHashMap<>();
    }

    private boolean isNotEmpty(Map<Integer,String> map){
        return null!=map&&map.size()>0;
    }
    public void putExtra(int key, String value) {
        if (extras == null) {
            return;
        }
        extras.put(key, value);
    }

    public void setValues(Map<Integer, String> newConfigs) {
        if (isNotEmpty(newConfigs)) {
            // Copies the input, so later changes to the caller's map are not seen here.
            this.values = new ConcurrentHashMap<>(newConfigs);
            this.extras = new ConcurrentHashMap<>();
            this.labels = new ConcurrentHashMap<>();
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + values);
        } else {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
        }
    }

    public boolean hasValues(){
        Map<Integer, String> values = this.values;
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), values);
        return isNotEmpty(values);
    }

    public boolean hasValue(int key){
        Map<Integer,String> values=this.values;
        return null!=values&&values.containsKey(key);
    }

    public String getValue(int downloadUrl){
        Map<Integer,String> values=this.values;
        // Keys that are absent give "" rather than null.
        return  hasValue(downloadUrl)&&null!=values?values.get(downloadUrl):"";
    }

    public Map<Integer, String> getValues(){
        return this.values;
    }

    public void putLabel(int key, String value) {
        if (labels == null) {
            return;
        }
        labels.put(key, value);
    }

    public String getExtra(int key) {
        Map<Integer,String> extras=this.extras;
        // A key in values with no extra returns the map's null, not "". After putExtra(7, "x")
        // with 7 absent from values, getExtra(7) returns "".
        return hasValue(key)&&null!=extras?extras.get(key):"";
    }

    public Map<Integer, String> getExtras(){
        return this.extras;
    }

    public String getLabel(int key){
        Map<Integer, String> labels = this.labels;
        return hasValue(key)&&labels!=null?labels.get(key):"";
    }
}
