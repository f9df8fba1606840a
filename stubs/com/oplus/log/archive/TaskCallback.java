// Stand-in for the trace logger's upload result callback: LogUploader's TaskCallback.
package com.oplus.log.archive;

public interface TaskCallback extends LogUploader.TaskCallback {
}
