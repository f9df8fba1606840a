// Stand-in for the SDK class that HttpTransport uses (called members only).
package com.ixtavio.cmn.an.crash;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;
import java.lang.reflect.Method;
public class ReflectionHelper {
    public Method findMethod(String arg0, Class<String> arg1) { return null;
    }
    public ReflectionHelper(Class<UserTraceConfigDto> arg0) {
    }
}
