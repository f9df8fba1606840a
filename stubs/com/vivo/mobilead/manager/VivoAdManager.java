// Stand-in for the vivo ad SDK's entry: init keeps the config and reports back; no network.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private Context context;
    private VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, VAdConfig config, final VInitCallback callback) {
        final VivoAdError error;
        if (context == null || config == null) {
            error = new VivoAdError(402100, "no context or config");
        } else {
            this.context = context.getApplicationContext();
            this.config = config;
            error = null;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.suceess();
                } else {
                    callback.failed(error);
                }
            }
        });
    }

    public boolean isInit() {
        return config != null;
    }

    public String getMediaId() {
        return config == null ? null : config.getMediaId();
    }

    public VAdConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }
}
