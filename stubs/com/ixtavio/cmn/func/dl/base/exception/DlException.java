// Stand-in for the download engine's error: a code (1000 other, 1001 connection, 1002 redirect, 1003 no
// network, 1004 file, 1005 md5, ...), its cause and extra values.
package com.ixtavio.cmn.func.dl.base.exception;

import java.util.Arrays;

public class DlException extends Exception {
    private final int code;
    private final Object[] extra;

    public DlException(int code) {
        this(code, null, new Object[0]);
    }

    public DlException(int code, Throwable cause) {
        this(code, cause, new Object[0]);
    }

    public DlException(int code, Object[] extra) {
        this(code, null, extra);
    }

    public DlException(int code, int responseCode) {
        this(code, null, new Object[]{responseCode});
    }

    public DlException(int code, int responseCode, String url) {
        this(code, null, new Object[]{responseCode, url});
    }

    private DlException(int code, Throwable cause, Object[] extra) {
        super(String.valueOf(code), cause);
        this.code = code;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return getCause() == null ? "" : String.valueOf(getCause().getMessage());
    }

    public String getExtra() {
        return Arrays.toString(extra);
    }

    @Override
    public String toString() {
        return code + " " + getDescription() + " " + getExtra();
    }
}
