// Stand-in for the Noah SDK's remote-side view of an ad task (AdTask implements it).
package com.elravo.remote;

import com.elravo.api.RequestInfo;

public interface ShellAdTask {
    int getAdCallerType();

    RequestInfo getRequestInfo();

    String getSlotKey();

    void forceUpdateSlotKey(String newSlotKey);
}
