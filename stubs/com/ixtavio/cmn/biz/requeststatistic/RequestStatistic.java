// Stand-in for the SDK class that RequestStatisticCache uses (called members only).
package com.ixtavio.cmn.biz.requeststatistic;

import android.content.Context;
public class RequestStatistic {
    public static class RequestStatisticCallback {
    public void onSuccess() {
    }
    public void onFail() {
    }

    }
    public static <R> R uploadReports(Context arg0, String arg1, RequestStatistic.RequestStatisticCallback arg2) { return null;
    }
}
