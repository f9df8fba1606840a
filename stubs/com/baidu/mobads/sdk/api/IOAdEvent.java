// Stand-in for the Baidu ad SDK's event object handed to IOAdEventListener.
package com.baidu.mobads.sdk.api;

import java.util.Map;

public interface IOAdEvent {
    String getType();
    Map<String, Object> getData();
}
