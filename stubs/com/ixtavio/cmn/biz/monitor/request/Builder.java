// Stand-in for the SDK class that DefaultRequestSender uses (called members only).
package com.ixtavio.cmn.biz.monitor.request;

public class Builder {
}
