// Stand-in for the vivo ad SDK's template extra line: the ad's tag text in a platform TextView, gone without one.
package com.vivo.mobilead.unified.base.template.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ExtraView extends ViewBase {
    private final TextView textView;

    public ExtraView(Context context) {
        textView = new TextView(context);
        nativeView = textView;
    }

    public void bind(AdModel model) {
        String text = model == null ? "" : model.getTagText();
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? 2 : 1);
    }
}
