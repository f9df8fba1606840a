/*
 * Mutable holder pairing an integer code with an optional Reporter callback that receives
 * HttpStatEntity values.
 */
package com.ixtavio.cmn.func.http.config;

import app.strings.StringLookup;

public class ErrorInfo {
    public int code;
    public Reporter reporter;

    public interface Reporter {
        void onReport(com.ixtavio.cmn.func.http.api.HttpStatEntity entity);
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + code
                + StringLookup.lookup("", "") + reporter + "";
    }
}
