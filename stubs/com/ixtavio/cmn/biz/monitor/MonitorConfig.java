// Stand-in for the SDK's monitor settings (called members only): requests go through DefaultRequestSender.
package com.ixtavio.cmn.biz.monitor;

import com.ixtavio.cmn.biz.monitor.request.DefaultRequestSender;
import com.ixtavio.cmn.biz.monitor.request.RequestSender;

public class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();
    private final RequestSender sender = new DefaultRequestSender();

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    public RequestSender getSender() {
        return sender;
    }
}
