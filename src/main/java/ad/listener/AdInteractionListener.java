/*
 * Callbacks an ad view reports: preparation, display, closing, skipping, status changes, clicks
 * and render failure.
 */
package ad.listener;

import android.view.View;

public interface AdInteractionListener {

    void onAdPrepared();

    void onAdShow();
    void onAdClose();
    void onAdSkip();

    void onADStatusChanged();
    void onAdClick(View clickedView);

    /**
     * 渲染失败 无法展示广告
     */
    void onRenderFail();


}
