// Stand-in for the ad SDK's proto Bridge: one call entry keyed by an int, with a value set.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int type, ValueSet values, Class<T> returnType);

    ValueSet values();
}
