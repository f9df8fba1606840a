// Stand-in for the MobAd SDK's loader that keeps each request's result list for the disk cache, by request id (called members only).
package com.ixtavio.mobad.ad.loader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DiskListStore<T> implements AdLoader<T> {
    public final Map<Integer, List> resultMap = new ConcurrentHashMap<>();
}
