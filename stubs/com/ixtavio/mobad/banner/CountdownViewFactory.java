// Stand-in for the MobAd SDK's factory of a template ad's countdown (skip) view: the host's own view when its config
// carries one (it keeps its own text; a click on it is handed on), else the SDK's countdown text view.
package com.ixtavio.mobad.banner;

import android.content.Context;
import android.view.View;

import com.ixtavio.mobad.ad.config.AdExtra;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.countdown.CountdownTextView;

public final class CountdownViewFactory {

    private CountdownViewFactory() {
    }

    public static CountdownView2 createCountdownView(AdViewUtils.AdBundle bundle, Context context, AdExtra extra) {
        final View hostView = extra != null ? extra.getView() : null;
        if (hostView == null) {
            return new CountdownTextView(context);
        }
        return new CountdownView2() {
            @Override
            public View getView() {
                return hostView;
            }

            @Override
            public void setCountdown(int seconds) {
            }

            @Override
            public void setClickListener(final CountdownClickListener listener) {
                ClickListener.bind(hostView, new ClickListener() {
                    @Override
                    public void onClick(View v, int[] loc) {
                        listener.onClick(v, loc);
                    }
                });
            }
        };
    }
}
