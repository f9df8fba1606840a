// Stand-in for the MobAd SDK's monitor provider: hands each tracking url to the common monitor queue, which
// stores and sends it.
package com.ixtavio.mobad.provider.monitor;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.queue.MonitorRecord;
import com.ixtavio.cmn.biz.monitor.queue.MonitorReporter;

import java.util.UUID;

public class MonitorProvider {

    public MonitorProvider(Context context) {
        MonitorReporter.getInstance().init(context);
    }

    public void report(String url, MonitorEvent event) {
        MonitorReporter.getInstance().enqueue(new MonitorRecord(UUID.randomUUID().toString(), url, System.currentTimeMillis()));
    }
}
