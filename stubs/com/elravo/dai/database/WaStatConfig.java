// Stand-in for the Noah SDK's DAI stats-database settings (vendor SDK not served): the server config's JSON.
package com.elravo.dai.database;

import java.util.List;

public class WaStatConfig {
    /** How many days of records the database keeps. */
    public int retentionDays;
    /** The slot and request pairs whose records are not kept. */
    public List<WaStatItem> items;
}
