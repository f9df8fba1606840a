// Stand-in for the Noah SDK's huichuan horizontal scroller base (vendor SDK not served).
package com.elravo.adn.huichuan.view.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollBase extends HorizontalScrollView {

    public HorizontalScrollBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
