// Stand-in for the vivo ad SDK's reward page popup: a platform dialog asking whether to leave before the reward,
// with a close and a go-on button; subclasses may add the ad above them.
package com.vivo.mobilead.unified.base.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.unified.base.view.popup.action.PopupAction;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupListener;

public abstract class AdPopup<T> extends Dialog {
    protected final LinearLayout content;
    protected T ad;
    private PopupListener popupListener;
    private int touchX;
    private int touchY;

    public AdPopup(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addButton(android.R.string.cancel, 501);
        addButton(android.R.string.ok, 502);
        setContentView(content);
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    /** Makes the view report the given popup id when tapped, and close the popup. */
    protected void bindAction(View view, final int viewId) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (popupListener != null) {
                    popupListener.onAction(viewId, new PopupAction(touchX, touchY), ClickConfig.ClickArea.TAP);
                }
            }
        });
    }

    private void addButton(int textRes, int viewId) {
        Button button = new Button(getContext());
        button.setText(textRes);
        bindAction(button, viewId);
        content.addView(button);
    }
}
