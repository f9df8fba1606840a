// Stand-in for the vivo ad SDK's banner dialog base: holds the ad, has the subclass build its views, fills them, shows them.
package com.vivo.ad.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.player.PlayerOptions;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingAdView;

public abstract class AdLoadListener extends Dialog {
    protected final AdModel adModel;
    protected final AdAppInfo2 appCardInfo;
    protected final AdMaterial adMaterial;
    protected final BannerCallback bannerCallback;
    protected final String reportKey;
    protected final AdInteractionListener interactionListener;
    protected final PlayerOptions playerOptions;
    protected final int interactionType;
    /** The dialog's content; the subclass' views go into it. */
    protected final LinearLayout contentRoot;
    protected final LinearLayout container;
    protected TouchTrackingAdView rootContainer;
    protected TextView appNameView;
    protected TextView appVersionView;
    protected TextView appSizeView;
    protected TextView appDeveloperView;
    protected TextView developerInfoView;
    protected TextView extraInfoView;
    protected TextView secondaryNameView;
    protected TextView secondaryVersionView;
    /** The view the ad's own binder added last, handed back to it on the next fill. */
    protected View viewBinding;

    protected AdLoadListener(Context context, AdModel adModel, AdAppInfo2 appCardInfo, BannerCallback bannerCallback,
                             String reportKey, AdInteractionListener interactionListener, PlayerOptions playerOptions,
                             int interactionType) {
        super(context);
        this.adModel = adModel;
        this.appCardInfo = appCardInfo != null ? appCardInfo : adModel.getAppInfo();
        this.adMaterial = adModel.getMaterial();
        this.bannerCallback = bannerCallback;
        this.reportKey = reportKey;
        this.interactionListener = interactionListener;
        this.playerOptions = playerOptions;
        this.interactionType = interactionType;
        contentRoot = new LinearLayout(context);
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        container = contentRoot;
        initViews();
        updateContent();
    }

    protected abstract void initViews();

    protected abstract void updateContent();

    /** Shows again the app's text rows that the last fill hid. */
    protected void resetState() {
        for (View view : new View[]{appNameView, appVersionView, appSizeView, appDeveloperView, developerInfoView,
                extraInfoView, secondaryNameView, secondaryVersionView}) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
