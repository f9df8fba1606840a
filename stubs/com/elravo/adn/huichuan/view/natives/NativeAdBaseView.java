// Stand-in for the huichuan ADN's native ad view base (vendor SDK not served): a frame holding the ad's data.
package com.elravo.adn.huichuan.view.natives;

import android.content.Context;
import android.widget.FrameLayout;

import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.api.IAdInteractionListener;

public class NativeAdBaseView extends FrameLayout {
    protected final boolean isSupportNestView;
    protected final IAdInteractionListener adInteractionListener;
    protected final AdInfo2 mData;

    public NativeAdBaseView(boolean isSupportNestView, Context context, IAdInteractionListener adInteractionListener,
                            AdInfo2 mData) {
        super(context);
        this.isSupportNestView = isSupportNestView;
        this.adInteractionListener = adInteractionListener;
        this.mData = mData;
    }
}
