// Stand-in for the SDK class that RequestStatisticCache uses (called members only).
package com.ixtavio.cmn.biz.requeststatistic.cache;

public class RequestStatisticCallback {
}
