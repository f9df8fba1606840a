// Stand-in for the MobAd SDK's loaded ad data that an ad flow hands to its listener: the result code and message, the
// response's extra texts, its valid items and their policy, status and expiry.
package com.ixtavio.mobad.model.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdData {
    private int code;
    private String message;
    private String extraInfo;
    private String extraData;
    private List<AdItemData> items = new ArrayList<>();
    private long expireTime;
    private int policy;
    private int status;
    private int requestInterval;
    private final Map<Integer, String> config = new HashMap<>();

    public AdData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdData(int code, String message, String extraInfo, String extraData) {
        this(code, message);
        this.extraInfo = extraInfo;
        this.extraData = extraData;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraData() {
        return extraData;
    }

    public List<AdItemData> getItems() {
        return items;
    }

    public void setItems(List<AdItemData> items) {
        this.items = items != null ? items : new ArrayList<AdItemData>();
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Seconds to wait before the slot is requested again; none unless the response sets one. */
    public int getRequestInterval() {
        return requestInterval;
    }

    /** The config values the response hands the SDK (none unless it sets some). */
    public Map<Integer, String> getConfig() {
        return config;
    }

    /** The first item's first material, or null. */
    public MaterialData getFirstMaterial() {
        if (items.isEmpty() || items.get(0) == null || items.get(0).getMaterials().isEmpty()) {
            return null;
        }
        return items.get(0).getMaterials().get(0);
    }

    /** The first material's interaction type, 0 with none. */
    public int getMaterialType() {
        MaterialData material = getFirstMaterial();
        return material != null ? material.getInteractionType() : 0;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /** Whether the data has not expired yet (no expiry time: it does not). */
    public boolean isAvailable() {
        return expireTime <= 0 || System.currentTimeMillis() < expireTime;
    }

    // The ad's size in pixels; 0 where the response names none.
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // How many times a failed load is retried; nothing in the response sets it.
    public int getRetryCount() {
        return 0;
    }
}
