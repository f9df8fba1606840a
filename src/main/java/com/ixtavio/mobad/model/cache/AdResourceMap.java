/*
 * Collects a FlagConfig per ad token in a concurrent map created with the object, so putResource
 * works at once. A second put for the same token replaces the first.
 */
package com.ixtavio.mobad.model.cache;

import app.strings.StringLookup;

import com.ixtavio.mobad.core.FlagConfig;

import java.util.concurrent.ConcurrentHashMap;

public class AdResourceMap extends BaseAdModel {
    private ConcurrentHashMap<String, FlagConfig> resourceMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, FlagConfig> getResourceMap() {
        return resourceMap;
    }

    public void putResource(String adToken, FlagConfig flag) {
        // ConcurrentHashMap.put throws NullPointerException for a null token or flag.
        resourceMap.put(adToken, flag);
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "")
                + resourceMap + '}';
    }
}
