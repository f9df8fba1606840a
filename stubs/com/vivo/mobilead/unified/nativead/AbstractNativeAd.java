// Stand-in for the vivo ad SDK's native ad base: holds the app's listener and the ad view, and turns a load result
// into the listener's onAdReady or onAdFailed.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdResultBuilder;

public abstract class AbstractNativeAd implements IBidding {
    protected final Context context;
    protected final AdParams params;
    protected Object listener;
    protected VivoNativeExpressView expressView;
    protected VivoNativeExpressView adView;
    protected AdModel adModel;
    protected boolean hasBidding;
    protected long startTime;
    protected final ReportParams reportParams = new ReportParams();

    public AbstractNativeAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd();

    public void handleAdModel(AdModel adModel, long time) {
        loadFromAdModel(adModel, time);
    }

    public void loadFromAdModel(AdModel adModel, long timeout) {
        this.adModel = adModel;
        loadAd();
    }

    public void setTimeout(long timeout) {
    }

    public void setExtra(String extra) {
    }

    /** Makes adView from what the network handed over. */
    protected void createAdView() {
    }

    @Override
    public int getPrice() {
        return adModel == null ? -1 : adModel.toJson().optInt("price", -1);
    }

    /** An express width in dp that fits the screen, or -1 for the full width. */
    protected int calculateWidth(Context context, int widthDp) {
        if (widthDp <= 0) {
            return -1;
        }
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(widthDp, (int) (dm.widthPixels / dm.density));
    }

    protected void notifyResult(AdResultBuilder result) {
        if (!(listener instanceof UnifiedVivoNativeExpressAdListener)) {
            return;
        }
        UnifiedVivoNativeExpressAdListener l = (UnifiedVivoNativeExpressAdListener) listener;
        if (result.isSuccess()) {
            createAdView();
            VivoNativeExpressView view = adView != null ? adView : expressView;
            startTime = System.currentTimeMillis();
            l.onAdReady(view);
        } else {
            l.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }

    /** Ids the reports of one load carry. */
    public static class ReportParams {
        public String uuid = "";
        public String sourceAppend = "";
        public String requestId = "";
    }
}
