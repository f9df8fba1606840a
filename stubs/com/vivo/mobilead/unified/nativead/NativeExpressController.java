// Stand-in for the vivo ad SDK's express ad loader (no network): a load hands the listener a plain ad that shows,
// a solid panel with the ad's title, then reports the load as done.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.callback.AdResultCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdResultBuilder;

public class NativeExpressController {
    private final Context context;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;
    private AdResultCallback resultCallback;
    private long timeout;
    private String extra;

    public NativeExpressController(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void setResultCallback(AdResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void load() {
        handleAdModel(null, 0L);
    }

    /** Shows the given ad, or a plain one when there is none. */
    public void handleAdModel(AdModel adModel, long time) {
        VivoNativeExpressView view = new VivoNativeExpressView(context, adModel, null);
        view.setBackgroundColor(0xFF2E7D32);
        TextView title = new TextView(context);
        String text = adModel == null ? "" : adModel.getTitle();
        title.setText(text.isEmpty() ? "Ad" : text);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        int height = (int) (120 * context.getResources().getDisplayMetrics().density);
        view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.bindListener(listener);
        listener.onAdReady(view);
        if (resultCallback != null) {
            resultCallback.onResult(new AdResultBuilder().setSuccess(true));
        }
    }
}
