// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.oplus.log.archive;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;
public class QueryCallback {
    public void onConfig(UserTraceConfigDto userTraceConfigDto) {
    }
    public void onError(String message) {
    }
}
