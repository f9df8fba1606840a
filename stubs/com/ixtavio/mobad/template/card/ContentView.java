// Stand-in for the MobAd template engine's content of a picture card (card.ImageAdView): a rounded frame showing the
// picture, the host's media view when given one and the tags in a label at its foot; its setters chain and hold
// what they are given. Clicks on the picture go to the click listener, touches on the rest of the frame to the touch
// listener. The picture card has no video: the player events do nothing here (VideoContentView has the player).
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.MediaView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.PlayEvent;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

public class ContentView extends RoundLayout {
    protected final int type;
    protected final ImageLoader imageLoader;
    protected final ImageView pictureView;
    private TextView tagView;
    protected AdTemplate2.TemplateListener listener;
    protected List<ImageInfo> ctaList;
    protected TemplateData data;
    protected boolean muted;
    protected Bitmap cover;
    protected VideoContentView.ProgressListener progressListener;

    public ContentView(Context context, int type, ImageLoader imageLoader) {
        super(context);
        this.type = type;
        this.imageLoader = imageLoader;
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ContentView setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        return this;
    }

    public ContentView setClickListener(ClickListener clickListener) {
        ClickListener.bind(pictureView, clickListener);
        return this;
    }

    public ContentView setTouchListener(ClickListener touchListener) {
        ClickListener.bind(this, touchListener);
        return this;
    }

    public ContentView setCtaList(List<ImageInfo> ctaList) {
        this.ctaList = ctaList;
        return this;
    }

    /** Shows the host's media view over the picture. */
    public ContentView setSizeProvider(MediaView mediaView) {
        View view = mediaView != null ? mediaView.getView() : null;
        if (view != null && indexOfChild(view) < 0) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public ContentView setData(TemplateData data) {
        this.data = data;
        pictureView.setContentDescription(data != null ? data.title : null);
        return this;
    }

    public ContentView setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    /** Shows the tags, one line at the foot of the card, and the host's media view. */
    public ContentView setTags(List<String> tags, MediaView mediaView) {
        setSizeProvider(mediaView);
        if (tags == null || tags.isEmpty()) {
            return this;
        }
        if (tagView == null) {
            tagView = new TextView(getContext());
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(10);
            tagView.setSingleLine(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_LEFT);
            addView(tagView, params);
        }
        tagView.setText(TextUtils.join(" ", tags));
        tagView.bringToFront();
        return this;
    }

    /** The card's size in px where given (above 0). */
    public ContentView setSize(int width, int height, boolean muted) {
        this.muted = muted;
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                setLayoutParams(new LayoutParams(width, height));
            } else {
                params.width = width;
                params.height = height;
                setLayoutParams(params);
            }
        }
        return this;
    }

    public void setProgressListener(VideoContentView.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** The picture. */
    public void showCover(Bitmap bitmap) {
        pictureView.setImageBitmap(bitmap);
    }

    /** The end picture (none when null). */
    public void setCover(Bitmap bitmap) {
        this.cover = bitmap;
    }

    public void dispatchEvent(PlayEvent event) {
    }

    public void release() {
        pictureView.setImageDrawable(null);
        cover = null;
    }
}
