// Stand-in for the huichuan ADN's feed title view (vendor SDK not served): a line of text with the slot's ad title.
package com.elravo.adn.huichuan.view.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.elravo.adn.huichuan.api.AdSlotConfig;

public class TitleWidget extends TextView {

    public TitleWidget(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public static TitleWidget create(Context context, AdSlotConfig slot) {
        TitleWidget view = new TitleWidget(context);
        if (slot != null && slot.getAdTitle() != null) {
            view.setText(slot.getAdTitle());
        }
        return view;
    }
}
