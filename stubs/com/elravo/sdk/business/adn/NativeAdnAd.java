// Stand-in for the Noah SDK's native ADN interface (BaseNativeAdapter implements it; NativeAdapter drives it).
package com.elravo.sdk.business.adn;

import android.view.View;
import android.view.ViewGroup;

import com.elravo.api.delegate.IVideoLifeCallback;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.adn.adapter.NativeAdapter;

import java.util.List;

public interface NativeAdnAd {
    boolean calculateFriendlyObstructions(BaseAdAdapter adapter, View nativeAdInteractionView);

    void customImpression(BaseAdAdapter adapter);

    void showFromSdk(BaseAdAdapter adapter);

    void onShowFromSdk(BaseAdAdapter adapter);

    void autoPlay(BaseAdAdapter adapter, View view);

    void play(BaseAdAdapter adapter, View view);

    void replay(BaseAdAdapter adapter, View view);

    void pause(BaseAdAdapter adapter, View view);

    void pauseIfNeed(BaseAdAdapter adapter, View view, boolean clicked);

    void setMute(BaseAdAdapter adapter, View view, boolean mute);

    View getWinNoticeWarningView(NativeAdapter adapter);

    void registerViewForInteraction(BaseAdAdapter adapter, ViewGroup container, List<View> clickViews,
                                    List<View> creativeViews, List<View> privacy);

    void destroyMediaView(BaseAdAdapter adapter, View mediaView);

    void destroyAdIconView(BaseAdAdapter adapter, View view);

    void unregister(BaseAdAdapter adapter);

    void destroy(BaseAdAdapter adapter);

    void deleteLocal(BaseAdAdapter adapter);

    boolean isReadyForShow(BaseAdAdapter adapter);

    boolean isReadyForShowImpl();

    ViewGroup getAdContainer(BaseAdAdapter adapter, boolean createIfNeed);

    View getMediaView(BaseAdAdapter adapter);

    View getAdIconView(BaseAdAdapter adapter);

    void setNativeAdToAdIconView(BaseAdAdapter adapter, View view);

    View getAdChoicesView(BaseAdAdapter adapter);

    void setNativeAdToChoiceView(BaseAdAdapter adapter, View view);

    View getShakeView(BaseAdAdapter adapter);

    void setNativeAdToMediaView(BaseAdAdapter adapter, View mediaView);

    void setVideoLifeCallback(BaseAdAdapter adapter, IVideoLifeCallback videoLifeCallback);
}
