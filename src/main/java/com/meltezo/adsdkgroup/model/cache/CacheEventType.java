package com.meltezo.adsdkgroup.model.cache;

/**
 * 触发缓存检查的时机。
 */
public enum CacheEventType {
    resume
}
