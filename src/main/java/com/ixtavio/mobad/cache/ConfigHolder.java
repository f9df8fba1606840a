/*
 * Holds the active ad configuration, the session token and a tag provider in volatile fields, so
 * every thread sees the latest values written by setConfig or clear. The configuration getters
 * return fixed defaults while no configuration is set. The tag value is fetched lazily from the
 * provider and cached until clear.
 */
package com.ixtavio.mobad.cache;

import app.strings.StringLookup;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.service.info.DeviceInfoManager;

public class ConfigHolder {
    private volatile AdConfig3 adConfig;
    private volatile String sessionToken;
    private volatile String sourceName = "";
    private volatile DeviceInfoManager.IdProvider dataProvider;
    private volatile String cachedData = "";

    private boolean hasConfig(AdConfig3 c) {
        return c != null;
    }

    public void setConfig(AdConfig3 config, String sessionToken, DeviceInfoManager.IdProvider dataProvider) {
        this.adConfig = config;
        this.sessionToken = sessionToken;
        this.dataProvider = dataProvider;
    }

    public boolean isReady() {
        return this.hasConfig(this.adConfig);
    }

    public String getAppId() {
        // The field is read once into a local, so a concurrent clear cannot null it between the
        // check and the read; the other configuration getters follow the same pattern.
        AdConfig3 config;
        return !this.hasConfig(config = this.adConfig) ? "" : config.appId;
    }

    public String getAppKey() {
        AdConfig3 config;
        return !this.hasConfig(config = this.adConfig) ? "" : config.appKey;
    }

    public int getVersionCode() {
        AdConfig3 config;
        // Returns -1 while no configuration is set.
        return !this.hasConfig(config = this.adConfig) ? -1 : config.versionCode;
    }

    public String getChannel() {
        AdConfig3 config;
        return !this.hasConfig(config = this.adConfig) ? "" : config.channel;
    }

    public boolean isAdEnabled() {
        AdConfig3 config;
        return !this.hasConfig(config = this.adConfig) ? false : config.adEnabled;
    }

    public String getRegion() {
        AdConfig3 config;
        return !this.hasConfig(config = this.adConfig) ? "" : config.region;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    /**
     * Always asks the provider again and overwrites the cache; returns an empty string while no
     * provider is set.
     */
    public String refreshData() {
        DeviceInfoManager.IdProvider provider;
        if ((provider = this.dataProvider) == null) {
            return "";
        } else {
            long startTime = SystemClock.elapsedRealtime();
            this.cachedData = provider.getTagValue();
            // Anything other than one of the three accepted values falls back to the default.
            if (TextUtils.isEmpty(this.cachedData) || !StringLookup.lookup("","").equals(this.cachedData) &&
                    !StringLookup.lookup("","").equals(this.cachedData) &&
                    !StringLookup.lookup("","").equals(this.cachedData)) {
                this.cachedData = StringLookup.lookup("","");
            }
            Logger2.debug(StringLookup.lookup("",""),
                    StringLookup.lookup("","") + this.cachedData + StringLookup.lookup("","") + (SystemClock.elapsedRealtime() - startTime));
            return this.cachedData;
        }
    }

    public String getCachedData() {
        // Refreshes only while the cache is empty, so a non-empty cached value is returned without
        // asking the provider.
        return this.dataProvider == null ? "" : (TextUtils.isEmpty(this.cachedData) ? this.refreshData() : this.cachedData);
    }

    /**
     * Resets the session token to an empty string rather than null. getSessionToken therefore
     * returns null before the first setConfig but an empty string after clear.
     */
    public void clear() {
        this.adConfig = null;
        this.sessionToken = "";
        this.sourceName = "";
        this.dataProvider = null;
        this.cachedData = "";
    }
    
}
