package com.oplus.stdid.sdk;

// The caching client under the name IdProviderHelper calls it by.
public class IdentifierManager {

    public static class InstanceHolder {
        public static final CachingClient INSTANCE = CachingClient.SingletonHolder.INSTANCE;
    }
}
