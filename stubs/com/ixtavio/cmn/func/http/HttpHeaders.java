// Stand-in for the SDK's response header lookup; its implementations write one of the two names, each passes on to the other.
package com.ixtavio.cmn.func.http;

public interface HttpHeaders {
    default String get(String key) {
        return getHeader(key);
    }

    default String getHeader(String name) {
        return get(name);
    }
}
