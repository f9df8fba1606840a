// Stand-in for the vivo virtual-view engine's line node, shown by a plain platform View.
package com.vivo.advv.vaf.virtualview.view.line;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {
    public NativeLine(Context context) {
        nativeView = new View(context);
    }
}
