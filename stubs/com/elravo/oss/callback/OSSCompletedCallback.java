// Stand-in for the bundled OSS client's completion callback (vendor SDK not served).
package com.elravo.oss.callback;

import com.elravo.oss.ClientException;
import com.elravo.oss.ServiceException;

public interface OSSCompletedCallback<R, T> {
    void onSuccess(R request, T result);

    void onFailure(R request, ClientException clientException, ServiceException serviceException);
}
