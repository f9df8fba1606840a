// Stand-in for the MobAd SDK's ad cache provider: keeps the latest cached ad entry of each slot in memory.
package com.ixtavio.mobad.provider.ad;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdEntityCache {
    private final Context context;
    private final Map<String, AdEntity> entities = new ConcurrentHashMap<>();

    public AdEntityCache(Context context) {
        this.context = context;
    }

    public AdEntity getEntity(String slotId) {
        return slotId == null ? null : entities.get(slotId);
    }

    public void putEntity(String slotId, AdEntity entity) {
        if (slotId != null && entity != null) {
            entities.put(slotId, entity);
        }
    }
}
