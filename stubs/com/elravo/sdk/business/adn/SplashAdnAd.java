// Stand-in for the Noah SDK's splash ADN base that SplashAdapter drives (vendor SDK not served): an ADN node whose
// loaded splash becomes a SplashAdapter (createAdAdapter) and which shows it in the host's container. A splash ADN
// has no top-view ad, origin data or cover detection of its own unless it overrides them.
package com.elravo.sdk.business.adn;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.SplashAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.detect.DetectorViewInfo;
import com.elravo.sdk.business.engine.AdTask;

import org.json.JSONObject;

public abstract class SplashAdnAd<T> extends AdnAdBase<T> {
    /** The host's layout params for the splash container (none handed in). */
    protected ViewGroup.LayoutParams mContainerParam;
    protected boolean hasSplashFloatingCover;

    protected SplashAdnAd(AdnConfig adnConfig, AdTask adTask) {
        super(adnConfig, adTask);
    }

    public abstract void show(ViewGroup container);

    public abstract void destroy();

    /** Makes the loaded splash's adapter: its creative id, prices, logo, bid JSON, video flag and keep time. */
    protected void createAdAdapter(String creativeId, double price, double realTimePrice, Bitmap logo,
                                   JSONObject extendInfo, JSONObject extInfo, boolean isVideo, long cacheDuration) {
        AdData2 product = createBaseAdnProduct();
        product.put(1049, creativeId);
        product.put(105, price);
        product.put(1060, realTimePrice);
        product.put(1012, logo);
        product.put(1031, isVideo ? 1 : 0);
        if (cacheDuration > 0) {
            product.put(119, cacheDuration);
        }
        if (extendInfo != null) {
            product.put(1021, extendInfo.toString());
        }
        if (extInfo != null) {
            product.put(1103, extInfo);
        }
        mAdAdapter = new SplashAdapter(product, this, mAdTask);
        mAdAdapterList.add(mAdAdapter);
    }

    public boolean enableSplashBannerStyleDetect() {
        return false;
    }

    public JSONObject getOriginData() {
        return null;
    }

    public void showTopViewAd(ViewGroup adLayout) {
    }

    public void closeTopViewAd() {
    }

    public Object getTopViewAd() {
        return null;
    }

    public boolean hasTopViewAd() {
        return false;
    }

    public void setHasSplashFloatingCover(boolean hasCover) {
        hasSplashFloatingCover = hasCover;
    }

    public boolean enableSplashAdViewDetectAfterLayout(FrameLayout layout) {
        return false;
    }

    public boolean enableSplashBannerTemplateStyle() {
        return false;
    }

    public DetectorViewInfo detectorViewInfo(View view) {
        return null;
    }
}
