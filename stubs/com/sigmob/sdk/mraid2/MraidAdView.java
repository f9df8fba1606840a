// Stand-in for the Sigmob SDK's mraid ad page view: a web view for one page of an ad, with the listeners the page
// container sets and its bridge. The plain ad stand-in serves no page content, so nothing loads into it.
package com.sigmob.sdk.mraid2;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sigmob.sdk.base.common.AdSize;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.WindAdError;

import org.json.JSONObject;

import java.util.List;

public class MraidAdView extends WebView {
    public interface LoadListener {
        void onLoadFailed(WindAdError adError);

        void onLoaded(MraidAdView webView);
    }

    public interface NextWebViewListener {
        void onFinish();

        void onAdEvent(MraidAdView webView, BaseAdUnit baseAdUnit, JSONObject jsonObject);

        MraidAdView onCreateWebView(MraidAdView webView, JSONObject params);

        void onClose(MraidAdView webView);

        void onWebViewFinish(MraidAdView webView);

        void onVisibilityChanged(MraidAdView webView, JSONObject params);

        LinearLayout onCreatePageContainer(MraidAdView webView, int dir);
    }

    public interface ScrollTouchListener {
        void onScroll(MraidAdView webView, JSONObject params);

        void onTouchStart(JSONObject params);

        void onTouchEnd(JSONObject params);
    }

    private final MraidBridge mraidBridge = new MraidBridge();
    private List<BaseAdUnit> adUnits;
    private LoadListener loadListener;
    private NextWebViewListener nextWebViewListener;
    private ScrollTouchListener scrollTouchListener;
    private AdSize adSize;

    public MraidAdView(Context context) {
        super(context);
    }

    public MraidAdView(Context context, List<BaseAdUnit> adUnits, FrameLayout rootLayout) {
        super(context);
        this.adUnits = adUnits;
    }

    public MraidAdView(Context context, List<BaseAdUnit> adUnits, FrameLayout rootLayout, MraidAdView parent,
            JSONObject params) {
        this(context, adUnits, rootLayout);
    }

    public MraidBridge getMraidBridge() { return mraidBridge; }
    public List<BaseAdUnit> getAdUnitList() { return adUnits; }
    public void setLoadListener(LoadListener listener) { this.loadListener = listener; }
    public void setNextWebViewListener(NextWebViewListener listener) { this.nextWebViewListener = listener; }
    public ScrollTouchListener getScrollTouchListener() { return scrollTouchListener; }
    public void setScrollTouchListener(ScrollTouchListener listener) { this.scrollTouchListener = listener; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    /** Sizes the page to the ad size, when one is set. */
    public void applyAdSize() {
        if (adSize != null && getLayoutParams() != null) {
            getLayoutParams().width = adSize.getWidth();
            getLayoutParams().height = adSize.getHeight();
            requestLayout();
        }
    }
}
