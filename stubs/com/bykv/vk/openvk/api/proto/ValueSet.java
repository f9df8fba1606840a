// Stand-in for the ad SDK's proto ValueSet: values kept under int keys.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    boolean booleanValue(int key);

    String stringValue(int key);

    <T> T objectValue(int key, Class<T> type);

    boolean containsKey(int key);

    int size();
}
