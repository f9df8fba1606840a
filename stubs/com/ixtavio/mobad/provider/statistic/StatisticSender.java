// Stand-in for the MobAd SDK's statistics sender: the statistics service is not part of this build, so each
// report is kept in memory (url and payload) and none is uploaded.
package com.ixtavio.mobad.provider.statistic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatisticSender {
    private static final List<String[]> SENT = new ArrayList<>();

    private final Context context;
    private final StatisticModelIdentify identify;

    public StatisticSender(Context context, StatisticModelIdentify identify) {
        this.context = context;
        this.identify = identify;
    }

    public void send(String url, String payload) {
        synchronized (SENT) {
            SENT.add(new String[]{url, payload});
        }
    }
}
