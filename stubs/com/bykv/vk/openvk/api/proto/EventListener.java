// Stand-in for the ad SDK's proto EventListener: receives the events that a dispatcher hands on.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int id, ValueSet payload);
}
