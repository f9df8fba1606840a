// Stand-in for the trace logger's answer to a trace-config query.
package com.oplus.log.archive;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

public interface QueryCallback {
    void onConfig(UserTraceConfigDto config);

    void onError(String message);
}
