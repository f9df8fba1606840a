// Stand-in for the heytap cloud-control area code (called members only).
package com.heytap.baselib.cloudctrl.database;

public enum AreaCode {
    CN, EU, SA, SEA
}
