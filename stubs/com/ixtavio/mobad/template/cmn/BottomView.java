// Stand-in for the MobAd template engine's countdown pendant on a card: the timer pendant (TimerView) that also
// shows the picture's text it is bound with.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;

import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.ImageInfo;

public class BottomView extends TimerView {

    public BottomView(Context context) {
        super(context);
    }

    public void bindCountdown(int interval, int maxCount, ImageInfo data) {
        start(interval, maxCount, false, null);
        if (data != null && data.text != null) {
            view.setContentDescription(data.text);
        }
    }

    public void startTimer(int interval, int maxCount, ImageInfo data) {
        bindCountdown(interval, maxCount, data);
    }

    public void setInteractionListener(AdTemplate2.TemplateListener listener) {
        setListener(listener);
    }
}
