// Stand-in for the vivo ad SDK's ad view base: the ad on show, its parameters, the size scale and the listeners the
// ad's owner hands it; the view itself builds its parts.
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.dislike.AdDislikeDialog;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public abstract class BaseAdView extends RelativeLayout {
    protected final Context context;
    protected float scale = 1f;
    protected AdModel currentAd;
    protected AdParams currentAdParams;
    protected AdInteractionListener widgetClickListener;
    protected View.OnClickListener closeClickListener;
    protected AdDislikeDialog.ReasonListener reasonListener;
    protected DialogInterface.OnDismissListener dismissListener;

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    protected abstract void initDimensions(AdModel adModel, AdParams adParams);

    protected abstract LinearLayout createAppDetailLayout(AdAppInfo2 appInfo);

    protected abstract LinearLayout createDefaultTagView(AdModel adModel, AdParams adParams);

    /** The app's download count, in tens of thousands past 10000. */
    protected String getDownloadCountText(AdAppInfo2 appInfo) {
        long count = appInfo == null ? 0 : appInfo.getDownloadCount();
        return count >= 10000 ? (count / 10000) + "w" : String.valueOf(count);
    }
}
