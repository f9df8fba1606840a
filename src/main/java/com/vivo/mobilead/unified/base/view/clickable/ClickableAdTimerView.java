/*
 * An AdInstallView that, when a listener is set, refreshes itself through updateState and then
 * reports the tap as a ClickEventBuilder with the stored coordinates, the flag true, both offsets
 * at -1.0, click mode 1 and NativeManager's area and jump for the view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

public class ClickableAdTimerView extends AdInstallView implements S4View {

    public ClickableAdTimerView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Runs ahead of building the event, so the refresh is not skipped when the build below
            // fails.
            updateState(currentState);
            ClickEventBuilder csjClickEventBuilder = new ClickEventBuilder();
            try {
                // Unlike ClickableAdButtonTimerView this sets click mode 1, and it asks for the
                // area before the jump, so a throwing getArea means handlerJump is never called.
                csjClickEventBuilder = ClickEventBuilder.create(rawX, rawY, clickX, clickY,
                        true, ClickConfig.ClickSource.WIDGET)
                        .setOffsetX(-1.0).setOffsetY(-1.0)
                        .setClickMode(1)
                        .setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
                // the click is still reported with the default data
            }
            clickListener.onClick(v, csjClickEventBuilder);
        }
    }

    private String titleKey = StringLookup.lookup("", "");
    private String descriptionKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
