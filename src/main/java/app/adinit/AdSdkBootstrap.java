/*
 * Runs a delayed update of the Pangle (TTAdSdk) ad config, driven by a user-info report. init is
 * guarded by a shared static flag, so later calls do nothing. After 3000 ms it checks whether the
 * config's upCsjData equals 1 and, if so, asks UserInfoReporter for a scope string. That string is
 * mapped to a config value, which is pushed to TTAdSdk and reported through HitReporter. A failed
 * report is ignored.
 */
package app.adinit;

import static app.strings.StringLookup.lookup;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.AdConfigData;

import ad.cache.report.UserInfoReporter;
import ads.request.HitReporter;
import app.Logger2;
import app.callback.ResultCallback;

/**
 * 穿山甲广告配置延迟更新
 */
public class AdSdkBootstrap {

    /**
     * Set before the delayed work is posted, so it stays true even when upCsjData is not 1 and no
     * update happens.
     */
    public static boolean initialized;

    public static void init() {
        if (!initialized) {
            initialized = true;
            // A no-argument Handler binds to the calling thread's Looper, so init must run on a
            // thread that has one, and the delayed work runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (1 == AdConfigData.getInstance().getConfig().upCsjData) {
                        UserInfoReporter.reportUserInfo(new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String ecpmScope) {
                                // Starts from a default value. The checks below replace it on the
                                // first match: two exact case-insensitive matches, then a prefix
                                // match. Without a match the default is kept.
                                String csjAdCtr = lookup("", "");
                                if (lookup("", "").equalsIgnoreCase(ecpmScope)) {
                                    csjAdCtr = lookup("", "");
                                } else if (lookup("", "").equalsIgnoreCase(ecpmScope)) {
                                    csjAdCtr = lookup("", "");
                                } else if (ecpmScope.startsWith(lookup("", ""))) {
                                    csjAdCtr = lookup("", "");
                                }
                                // The same chosen value goes to the SDK config and to HitReporter,
                                // the latter along with the raw scope string.
                                TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(csjAdCtr).build());
                                HitReporter.reportUserEvent(csjAdCtr, ecpmScope);
                                Logger2.debug(lookup("", "")+csjAdCtr);
                            }

                            @Override
                            public void onFailed(String msg) {

                            }
                        });
                    }
                }
            }, 3000);
        }
    }

}
