// Stand-in for the vivo ad SDK's express ad view: a frame the app adds to its layout. Once it is on screen it
// tells the listener it was shown; a tap is a click; its close mark closes it.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;

public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;
    protected final AdModel adModel;
    protected final IBidding bidding;
    private UnifiedVivoNativeExpressAdListener listener;
    private boolean shown;

    public VivoNativeExpressView(Context context, AdModel adModel, IBidding bidding) {
        super(context);
        this.adModel = adModel;
        this.bidding = bidding;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /** Reports shown, clicked and closed to the listener; adds the close mark. */
    void bindListener(final UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(VivoNativeExpressView.this);
            }
        });
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(VivoNativeExpressView.this);
                }
                listener.onAdClose(VivoNativeExpressView.this);
            }
        });
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
