// Stand-in for the plugin host's event reporter: reports go to the log.
package com.bytedance.pangle.report;

import com.bytedance.pangle.log.ZeusLogger;

import org.json.JSONObject;

public class Reporter {
    public static final String ZIP_ALIGN = "zip_align";
    private static final Reporter INSTANCE = new Reporter();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, JSONObject values, JSONObject timings, JSONObject details) {
        ZeusLogger.d(event, values + " " + timings + " " + details);
    }

    public static class ErrorCode {
        public static final int SUCCESS_FIRST = 11000;
        public static final int SUCCESS_SECOND = 12000;
        public static final int FAILURE_FIRST = 11001;
        public static final int FAILURE_SECOND = 12001;
    }
}
