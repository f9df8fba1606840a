// Stand-in for the Sigmob SDK's bidding-notice interface.
package com.sigmob.sdk.base;

import java.util.Map;

public interface j {
    void sendWinNotificationWithInfo(Map<String, Object> info);

    void sendLossNotificationWithInfo(Map<String, Object> info);
}
