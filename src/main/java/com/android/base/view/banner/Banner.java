package com.android.base.view.banner;

/** One page of a {@link BannerLayout}, handed to its click listener. */
public class Banner {
}
