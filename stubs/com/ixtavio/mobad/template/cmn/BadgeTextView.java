// Stand-in for the MobAd template engine's badge text (the "ad" mark beside a title).
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.widget.TextView;

public class BadgeTextView extends TextView {
    public BadgeTextView(Context context) {
        super(context);
    }
}
