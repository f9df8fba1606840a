// Stand-in for the ad SDK's ad objects: a solid placeholder that shows and reports its events in order.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

public abstract class PlainAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Bridge bridge;

    protected PlainAd(Bridge bridge) {
        this.bridge = bridge != null ? bridge : valueset.AppContextHolder.EMPTY_BRIDGE;
    }

    public Map<String, Object> getMediaExtraInfo() {
        // a plain ad carries no bidding extras
        return null;
    }

    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Lays the placeholder over the activity, runs the events in order, then takes it away and runs onClose. */
    static void showOver(Activity activity, Runnable events, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = placeholder(activity);
        if (content != null) {
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        MAIN.post(() -> {
            events.run();
            if (content != null) {
                content.removeView(view);
            }
            onClose.run();
        });
    }
}
