// Stand-in for the download engine's error statistics: writes each failure to the SDK's log.
package com.ixtavio.cmn.func.dl.base.exception;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;
import com.ixtavio.cmn.log.Logger2;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void report(String url, int code, String description, String extra, DownloadEnvironment environment) {
        Logger2.info("DlError", url + " " + code + " " + description + " " + extra);
    }
}
