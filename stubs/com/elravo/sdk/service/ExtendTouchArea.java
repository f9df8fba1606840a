// Stand-in for the Noah SDK's extended touch-area service: keeps the ad's record; the touch area is not widened.
package com.elravo.sdk.service;

import com.elravo.api.ISdkExTouchAreaService;

public class ExtendTouchArea implements ISdkExTouchAreaService {
    private final AdRecord record;

    public ExtendTouchArea(AdRecord record) {
        this.record = record;
    }

    @Override
    public void updateService() {
    }
}
