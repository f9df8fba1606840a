// Stand-in for the trace logger's upload result callback.
package com.oplus.log.archive;

public interface TaskCallback {
    void onSuccess();

    void onFailure(String message);
}
