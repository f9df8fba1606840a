// Stand-in for the vivo ad SDK's virtual-view rating widget: the app's score as a platform RatingBar of 5 stars.
package com.vivo.mobilead.unified.base.virtualview.widget;

import android.content.Context;
import android.widget.RatingBar;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class RatingView extends ViewBase {
    private final RatingBar ratingBar;

    public RatingView(Context context) {
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setIsIndicator(true);
        nativeView = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }
}
