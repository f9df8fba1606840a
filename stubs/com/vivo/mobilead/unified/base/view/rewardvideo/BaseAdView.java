// Stand-in for the vivo ad SDK's reward video page base: a platform layout the page fills, with the calls the
// reward ad makes on it.
package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.nativead.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public abstract class BaseAdView extends RelativeLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setMute(boolean mute);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setAdData(AdModel model, BackUrlInfo backUrlInfo, String sourceAppend, int taskId, int style,
                                   boolean mute);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void destroy();
}
