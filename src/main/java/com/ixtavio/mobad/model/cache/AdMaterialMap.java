/*
 * Wraps a concurrent map from string keys to RequestConfig. The map is null until setMaterialMap
 * is called, and the getter hands out the live map, so edits through it change this object's
 * state.
 */
package com.ixtavio.mobad.model.cache;

import app.strings.StringLookup;

import com.ixtavio.mobad.core.RequestConfig;

import java.util.concurrent.ConcurrentHashMap;

public class AdMaterialMap extends BaseAdModel {
    private ConcurrentHashMap<String, RequestConfig> materialMap;

    public ConcurrentHashMap<String, RequestConfig> getMaterialMap() {
        return materialMap;
    }

    public void setMaterialMap(ConcurrentHashMap<String, RequestConfig> materialMap) {
        this.materialMap = materialMap;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "")
                + materialMap + '}';
    }
}
