// Stand-in for the Sigmob SDK's mraid event sink: a component's events for the ad page.
package com.sigmob.sdk.mraid2;

import java.util.Map;

public interface EventDispatcher {
    void dispatch(String adId, String target, String event, Map<String, Object> data);
}
