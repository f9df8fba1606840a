// Stand-in for the vivo ad SDK's clickable image: an image that reports taps to the ad's listener.
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class AdImageView extends ImageView {
    public AdImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setOnADWidgetClickListener(final AdInteractionListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, ClickEventBuilder.create(0, 0, 0, 0, false, ClickConfig.ClickSource.CLICK).setView(v));
            }
        });
    }
}
