// Stand-in for the MobAd SDK's module statistics recorder: hands each record to the statistics sender and notes
// when the daily record went out in the record store.
package com.ixtavio.mobad.provider.statistic;

import android.content.Context;

import com.ixtavio.mobad.provider.record.CacheRecordStore;

public class StatisticRecorder {
    private final Context context;
    private final StatisticSender sender;

    public StatisticRecorder(Context context, StatisticModelIdentify identify) {
        this.context = context;
        this.sender = new StatisticSender(context, identify);
    }

    public void record(String moduleId, String json) {
        sender.send(moduleId, json);
    }

    public void recordDaily(String json) {
        sender.send(null, json);
        CacheRecordStore.markReported(context, System.currentTimeMillis());
    }
}
