// Stand-in for the MobAd template engine's internal base image view.
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.widget.ImageView;

public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }
}
