// Stand-in for the vivo ad SDK's reward template callback: the template's widgets report a prompt request, a tap,
// a slide, a triggered gesture and a pause of their container.
package com.vivo.mobilead.unified.base.template;

import com.vivo.ad.model.AdExtra;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface RewardAdCallback {
    void onPromptRequested();

    void onViewClick(ViewBase view, boolean autoDownload, String param, int rawX, int rawY, int x, int y);

    void onViewSlide(ViewBase view, boolean autoDownload, String param, int type, double distance, int rawX,
                     int rawY, int x, int y);

    void onViewTrigger(ViewBase view, AdExtra extra, boolean autoDownload);

    void onPauseContainer();
}
