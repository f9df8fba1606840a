// Stand-in for the MobAd SDK's self-rendered native ad that the host lays out (adapter.feed.NativeAdWrapper): its
// texts, files and sizes, the views the host registers for clicks, and its listeners.
package com.ixtavio.mobad.ad.event;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDescription();

    void attachToLayout(Context context, FrameLayout adContainer, AdListener listener);

    void registerViews(Context context, FrameLayout mediaParent, ConfigParams configParams, List<View> clickViews,
            List<View> creativeViews);

    void registerClickViews(Context context, List<View> privacyViews, ClickListener.Callback privacyListener,
            List<View> permissionViews, ClickListener.Callback permissionListener);

    void registerAllClickViews(Context context, List<View> privacyViews, ClickListener.Callback privacyListener,
            List<View> permissionViews, ClickListener.Callback permissionListener, List<View> detailViews,
            ClickListener.Callback detailListener);

    void setInteractionListener(InteractionListener listener);

    boolean isOptionAllowed(String optionName);

    List<MaterialFile> getMaterialFiles();

    List<MaterialFile> getExtraMaterialFiles();

    MaterialFile getVideoFile();

    void notifyFeedback(int flag);

    int getWidth();

    int getHeight();

    int getTemplateType();

    int getDuration();

    boolean isNotExpired();

    String getRequestId();

    String buildContent();

    void destroy();

    AppPrivacyInfo getPrivacyInfo();

    String getTag();

    int getAdStyle();
}
