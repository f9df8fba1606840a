// Stand-in for the Noah SDK's DAI stats-database settings item (vendor SDK not served): a blocked slot and request.
package com.elravo.dai.database;

public class WaStatItem {
    public String slotId;
    public String requestId;
}
