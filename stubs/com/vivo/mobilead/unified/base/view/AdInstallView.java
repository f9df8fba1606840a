// Stand-in for the vivo ad SDK's clickable view base AdInstallView: records where it was touched and hands clicks
// to the listener the ad gave it.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class AdInstallView extends android.widget.TextView implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int clickX;
    protected int clickY;
    protected int rawClickX;
    protected int rawClickY;
    protected AdInteractionListener clickListener;
    protected AdInteractionListener widgetClickListener;
    protected int currentState;
    protected Object clickInfo;

    public AdInstallView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            rawClickX = rawX;
            rawClickY = rawY;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdInteractionListener listener) {
        this.clickListener = listener;
        this.widgetClickListener = listener;
    }

    /** The install button's look: white word on a solid blue rounded bar. */
    public void initStyle() {
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(0xFF1E64C8);
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 20);
        setBackground(bg);
        setTextColor(android.graphics.Color.WHITE);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setOnAWClickListener(AdInteractionListener listener) {
        setOnADWidgetClickListener(listener);
    }

    /** The button's word: the one the ad names, else "View". */
    public void setText(com.vivo.ad.model.AdModel adModel) {
        String text = adModel == null ? "" : adModel.getButtonText();
        setText(android.text.TextUtils.isEmpty(text) ? "View" : text);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    /** Whether the word is sized again after the button's size changes. */
    public void setRefreshECommercial(boolean refresh) {
        if (refresh) {
            requestLayout();
        }
    }

    /** Back to the first state and the ad's word. */
    public void reset() {
        currentState = 0;
        setText("View");
    }

    /** Shows the state last reported again. */
    public void updateState() {
        updateState(currentState);
    }

    public void bindAd(com.vivo.ad.model.AdModel adModel, int type) {
        setText(adModel);
    }

    /** Hook run before a click is reported; the click info is what the subclass recorded. */
    protected void beforeClick(Object info) {
    }

    /** Shows the install state the download reports (0: not started). */
    protected void updateState(int state) {
        this.currentState = state;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, ClickEventBuilder.create(rawX, rawY, clickX, clickY, false,
                    ClickConfig.ClickSource.WIDGET).setView(v));
        }
    }
}
