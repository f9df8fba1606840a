// Stand-in for the bundled OSS client's retry policy (vendor SDK not served): 0 give up, 2 retry; a local
// failure or a server error (5xx) is retried while the count stays under the most retries.
package com.elravo.oss.internal;

import com.elravo.oss.ClientException;
import com.elravo.oss.ServiceException;

public class RetryHandler {
    private final int maxRetryCount;

    public RetryHandler(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getRetryType(Exception e, int currentRetryCount) {
        if (currentRetryCount >= maxRetryCount) {
            return 0;
        }
        if (e instanceof ClientException) {
            return 2;
        }
        if (e instanceof ServiceException && ((ServiceException) e).getStatusCode() >= 500) {
            return 2;
        }
        return 0;
    }
}
