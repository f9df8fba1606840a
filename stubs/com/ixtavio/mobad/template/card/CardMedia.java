// Stand-in for the MobAd template engine's card media area: shows the template's first image, scaled to fill the
// area; a tap on it goes to the template listener as an image click.
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.ui.image.ImageBinder;

public class CardMedia extends BaseTemplateView {
    private final ImageView imageView;
    private AdTemplate2.TemplateListener listener;
    private boolean released;

    public CardMedia(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ClickListener.bind(imageView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) listener.onImageClick(view, area);
            }
        });
    }

    public static CardMedia create(Context context, int type, ImageLoader imageLoader) {
        return new CardMedia(context);
    }

    public static CardMedia create(Context context, int type, boolean showLogo, ImageLoader imageLoader,
            boolean rounded) {
        return new CardMedia(context);
    }

    public static CardMedia createCompact(Context context, int type, boolean showLogo, ImageLoader imageLoader,
            boolean rounded) {
        return create(context, type, showLogo, imageLoader, rounded);
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    /** Loads the first image of the template, unless the template is destroyed. */
    public void bind(TemplateData data, ImageLoader imageLoader, boolean destroyed) {
        if (destroyed || released || data == null || data.images.isEmpty() || imageLoader == null) {
            return;
        }
        ImageInfo image = data.images.get(0);
        ImageBinder.bind(image.url, image.md5, getWidth(), getHeight(), imageLoader, imageView, listener,
                new ImageBinder.TouchChecker() {
                    @Override
                    public boolean isDestroyed() {
                        return released;
                    }
                });
    }

    public void setData(TemplateData data, ImageLoader imageLoader, boolean destroyed) {
        bind(data, imageLoader, destroyed);
    }

    public void setData(TemplateData data, ImageLoader imageLoader, boolean destroyed, int mediaOptions) {
        bind(data, imageLoader, destroyed);
    }

    public void release() {
        released = true;
        imageView.setImageDrawable(null);
    }
}
