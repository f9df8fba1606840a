// Stand-in for the vivo virtual-view engine's text node, shown by a platform TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.content.Context;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {
    private final TextView textView;

    public NativeText(Context context) {
        textView = new TextView(context);
        nativeView = textView;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
