// Stand-in for the MobAd template engine's maker of a button's label: white, centred, one line.
package com.ixtavio.mobad.template.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

public class ButtonTextFactory {
    public static BaseTextView createButtonText(Context context) {
        BaseTextView text = new BaseTextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        text.setSingleLine(true);
        return text;
    }
}
