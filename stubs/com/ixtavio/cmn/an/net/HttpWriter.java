// Stand-in for the SDK class that NetworkOptions uses (called members only).
package com.ixtavio.cmn.an.net;

import android.content.Context;
public class HttpWriter {
    public <R> R execute(Context arg0, long arg1, HttpRequest arg2) { return null;
    }
    public void cancel(long arg0) {
    }
}
