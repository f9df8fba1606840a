// Stand-in for the MobAd template engine's error-code table: engine codes are the SDK's public codes.
package com.ixtavio.mobad.template.error;

public class ErrorCodeMapper {
    public static int map(int code) {
        return code;
    }

    public static int toReportCode(int code) {
        return map(code);
    }
}
