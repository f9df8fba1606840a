// Stand-in for the Noah SDK's request monitor listener (vendor SDK not served): the recorded request/response
// pairs of a debug request, or that there are none.
package com.elravo.api;

import org.json.JSONArray;

public interface IRequestMonitorInfoListener {
    void onSuccess(JSONArray requestResponseArray);

    void onError();
}
