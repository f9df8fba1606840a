// Stand-in for the GDT ad SDK's native-ad loader: a load hands back plain ads on the main thread; no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty() || count <= 0) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new PlainAd());
                }
                listener.onADLoaded(ads);
            }
        });
    }

    /** A plain ad: no title, description or picture. */
    private static class PlainAd implements NativeUnifiedADData {
        @Override public String getTitle() { return ""; }
        @Override public String getDesc() { return ""; }
        @Override public String getImgUrl() { return null; }
    }
}
