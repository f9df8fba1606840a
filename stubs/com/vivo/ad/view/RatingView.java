// Stand-in for the vivo ad SDK's rating row: the app's stars and its download count.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingView extends LinearLayout {
    private final RatingBar ratingBar;
    private final TextView downloadView;

    public RatingView(Context context) {
        super(context);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setIsIndicator(true);
        downloadView = new TextView(context);
        addView(ratingBar);
        addView(downloadView);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public void setDownloadStr(String text) {
        downloadView.setText(text);
    }
}
