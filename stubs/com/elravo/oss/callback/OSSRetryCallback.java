// Stand-in for the bundled OSS client's retry callback (vendor SDK not served).
package com.elravo.oss.callback;

public interface OSSRetryCallback {
    void onRetry();
}
