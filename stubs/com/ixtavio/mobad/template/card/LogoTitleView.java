// Stand-in for the MobAd template engine's title block of a card: title, description and brand, one line each;
// a tap on it is a click on the ad.
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;

public class LogoTitleView extends LinearLayout {
    private final TextView[] lines = new TextView[3];
    private AdTemplate2.TemplateListener listener;

    public LogoTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new TextView(context);
            lines[i].setSingleLine(true);
            addView(lines[i]);
        }
        ClickListener.bind(this, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) {
                    listener.onAdClick(view, area);
                }
            }
        });
    }

    public static LogoTitleView create(Context context) {
        return new LogoTitleView(context);
    }

    public void setTexts(String title, String desc, String brand) {
        String[] texts = {title, desc, brand};
        for (int i = 0; i < lines.length; i++) {
            lines[i].setText(texts[i]);
            lines[i].setVisibility(texts[i] == null || texts[i].isEmpty() ? GONE : VISIBLE);
        }
    }

    public void setInteractListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }
}
