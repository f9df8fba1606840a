// Stand-in for the Noah SDK's network image view (vendor SDK not served): glide loads the url.
package com.elravo.sdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class HCNetImageView extends ImageView {
    public HCNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
