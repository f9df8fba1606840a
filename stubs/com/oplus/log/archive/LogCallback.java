// Stand-in for the oplus logger's archive callback handle (no member is called).
package com.oplus.log.archive;

public interface LogCallback {
}
