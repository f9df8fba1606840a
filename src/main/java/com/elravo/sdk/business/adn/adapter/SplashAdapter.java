/*
 * Wraps a SplashAdnAd and adds a fallback timeout. When the ad is reported shown, a runnable is
 * posted that raises event 11 after 5.5 seconds. This is skipped for adn ids 12 and 13, or when
 * the slot config sets its own timeout. A click, or event 10, 11, 43 or 44, removes the pending
 * runnable before normal handling continues. show also hooks a cover detector onto the container
 * when both the global switch and the network ad allow it.
 */
package com.elravo.sdk.business.adn.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.SplashAdnAd;
import com.elravo.sdk.business.detect.SplashCoverDetector;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;
import com.elravo.sdk.util.ThreadUtils;

import org.json.JSONObject;

public class SplashAdapter extends BaseAdAdapter {

    private static final long SPLASH_TIMEOUT_MS = 5500L;

    @NonNull
    protected SplashAdnAd splashAdnAd;

    /**
     * The event it posts passes through the onAdEvent override below, which removes this same
     * runnable before the base class handles event 11.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onAdEvent(11, null);
        }
    };

    // 是否存在开屏拿配置的广告延时
    private boolean hasAdTimeout() {
        // False when the config or task is missing. Otherwise any positive slot value counts after
        // multiplying by 1000: a value of 3 gives 3000 > 0, so the default task is skipped, while
        // the 0 fallback keeps it.
        return mConfig != null
                && mAdTask != null
                && (mConfig.getSlotLong(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0L) * 1000L) > 0L;
    }

    public SplashAdapter(@NonNull AdData2 adData, @NonNull SplashAdnAd splashAdnAd, @NonNull AdTask task) {
        super(adData, task);
        this.splashAdnAd = splashAdnAd;
    }

    @AdConstants.NetworkState
    @Override
    public final int getAdType() {
        return 5;
    }

    @Override
    public void notifyAdShown() {
        super.notifyAdShown();
        // For adn ids 12 and 13 no default timeout is scheduled at all, whatever the config says.
        if (splashAdnAd.getAdnInfo().getAdnId() == 12 || splashAdnAd.getAdnInfo().getAdnId() == 13) {
            return;
        }
        // 已配置超时时间时，不启动默认的超时任务
        if (hasAdTimeout()) {
            return;
        }
        // 移除上一个timeout task
        ThreadUtils.removeRunnable(timeoutTask);
        // 开启5.5s后的timeout task
        ThreadUtils.postDelayed(2, timeoutTask, SPLASH_TIMEOUT_MS);
    }

    @Override
    public void onClickWithoutEvent() {
        // Removed first so the timeout cannot fire after the click has been handled.
        ThreadUtils.removeRunnable(timeoutTask);
        super.onClickWithoutEvent();
    }

    @Override
    public void onAdEvent(int code, @Nullable Object object) {
        switch (code) {
            case 11:
            case 10:
            case 43:
            case 44:
                // 收到这些事件后移除超时任务
                ThreadUtils.removeRunnable(timeoutTask);
                break;
        }
        super.onAdEvent(code, object);
    }

    public void show(@NonNull ViewGroup container) {
        splashAdnAd.show(container);
        // show is forwarded before the layout listener is registered on the same container, and
        // detection needs both the AdContext switch and support from the network ad.
        if (AdContext.getInstance().enableSplashBannerDetect()) {
            if (splashAdnAd.enableSplashBannerStyleDetect()) {
                SplashCoverDetector.getInstance().registerLayoutListener(container, splashAdnAd);
            }
        }
    }

    @Nullable
    public JSONObject getOriginData() {
        return splashAdnAd.getOriginData();
    }

    @Override
    public void destroy() {
        splashAdnAd.destroy();
    }

    /**
     * 展示 TopView 广告
     */
    public void showTopViewAd(ViewGroup adLayout) {
        splashAdnAd.showTopViewAd(adLayout);
    }

    public void closeTopViewAd() {
        splashAdnAd.closeTopViewAd();
    }

    @Nullable
    public Object getTopViewAd() {
        return splashAdnAd.getTopViewAd();
    }

    public boolean hasTopViewAd() {
        return splashAdnAd.hasTopViewAd();
    }
}
