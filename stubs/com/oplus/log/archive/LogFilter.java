// Stand-in for the SDK class that HttpTransport uses (called members only).
package com.oplus.log.archive;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;
import java.io.File;
import com.oplus.log.archive.UploadResult;
public interface LogFilter {
    UploadResult sendRequest(String url);
    UploadResult uploadFile(String url, File file);
    UserTraceConfigDto fetchTraceConfig(String url);
}
