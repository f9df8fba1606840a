// Stand-in for the oplus logger's upload transport (HttpTransport implements it); LogUploader asks under other names.
package com.oplus.log.archive;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

public interface LogFilter {
    UploadResult sendRequest(String url);

    UploadResult uploadFile(String url, File file);

    UserTraceConfigDto fetchTraceConfig(String url);

    default UploadResponse upload(String url, File file) throws IOException {
        return uploadFile(url, file);
    }

    default void sendAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendRequest(url);
            }
        }).start();
    }

    default UserTraceConfigDto fetchConfig(String url) {
        return fetchTraceConfig(url);
    }
}
