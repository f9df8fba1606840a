// Stand-in for the Noah SDK's host hook for sharing to a chat app (vendor SDK not served).
package com.elravo.api;

import org.json.JSONObject;

public interface ISdkShareNotify {
    void notifyShareWeiXin(JSONObject params);
}
