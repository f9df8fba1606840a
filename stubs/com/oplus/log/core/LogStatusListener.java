// Stand-in for the oplus logger core's status callback (called members only).
package com.oplus.log.core;

public interface LogStatusListener {
    void onStatus(String msg, int level);
}
