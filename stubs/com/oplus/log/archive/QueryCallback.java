// Stand-in for the trace logger's answer to a trace-config query: LogUploader's QueryCallback.
package com.oplus.log.archive;

public interface QueryCallback extends LogUploader.QueryCallback {
}
