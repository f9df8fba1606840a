package com.android.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The page dots under a {@link BannerLayout}'s pager. */
public class OvalViewPagerIndicator extends View {

    public OvalViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
