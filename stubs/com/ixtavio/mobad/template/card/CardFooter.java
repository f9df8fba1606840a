// Stand-in for the MobAd template engine's card footer: the bar under a card's media with the app's icon, a title,
// a line of text and the action button; a video card's footer (one given a footer listener) also has a sound
// switch (1 sound on, 0 off, to the footer listener). Taps on the icon, the texts and the button go to the template
// listener as icon, title, description and button clicks. The callers bind it in several forms; each shows the
// icon, title, text and button text it is given.
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.ui.image.ImageBinder;

public class CardFooter extends BaseTemplateView {

    public interface FooterListener {
        void onVolumeChanged(int volume);
    }

    private final ImageLoader imageLoader;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView textView;
    private final TextView buttonView;
    private final ImageView soundView;
    private AdTemplate2.TemplateListener listener;
    private FooterListener footerListener;
    private int volume = 1;

    public CardFooter(Context context, boolean showTitle, int style, ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = ScreenUtils.dpToPx(context, 36);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setVisibility(GONE);
        row.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        texts.addView(titleView);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        texts.addView(textView);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = ScreenUtils.dpToPx(context, 8);
        textsParams.rightMargin = textsParams.leftMargin;
        row.addView(texts, textsParams);
        soundView = new ImageView(context);
        soundView.setVisibility(GONE);
        int soundSize = ScreenUtils.dpToPx(context, 24);
        row.addView(soundView, new LinearLayout.LayoutParams(soundSize, soundSize));
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        buttonView.setVisibility(GONE);
        row.addView(buttonView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        soundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = volume == 1 ? 0 : 1;
                showVolume();
                if (footerListener != null) {
                    footerListener.onVolumeChanged(volume);
                }
            }
        });
        ClickListener.bind(iconView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) listener.onIconClick(view, area);
            }
        });
        ClickListener.bind(titleView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) listener.onTitleClick(view, area);
            }
        });
        ClickListener.bind(textView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) listener.onDescriptionClick(view, area);
            }
        });
        ClickListener.bind(buttonView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) listener.onButtonClick(view, area);
            }
        });
        showVolume();
    }

    public static CardFooter create(Context context, boolean showTitle, ImageLoader imageLoader) {
        return new CardFooter(context, showTitle, 0, imageLoader);
    }

    public static CardFooter create(Context context, int style, ImageLoader imageLoader) {
        return new CardFooter(context, true, style, imageLoader);
    }

    public static CardFooter createWithStyle(Context context, int style, ImageLoader imageLoader) {
        return create(context, style, imageLoader);
    }

    public static CardFooter createCompact(Context context, boolean showTitle, ImageLoader imageLoader) {
        return create(context, showTitle, imageLoader);
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(AdTemplate2.TemplateListener listener) {
        setListener(listener);
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
        soundView.setVisibility(footerListener != null ? VISIBLE : GONE);
    }

    /** Shows the icon, the title, the line of text and the button text; an empty one is hidden. */
    public void show(ImageInfo icon, String title, String text, String button) {
        if (icon != null && !TextUtils.isEmpty(icon.url) && imageLoader != null) {
            iconView.setVisibility(VISIBLE);
            int size = ScreenUtils.dpToPx(getContext(), 36);
            ImageBinder.bind(icon.url, icon.md5, size, size, imageLoader, iconView, listener, null);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        textView.setText(text);
        if (!TextUtils.isEmpty(button)) {
            buttonView.setText(button);
            buttonView.setVisibility(VISIBLE);
        }
    }

    public void bind(String title, String subTitle, String appName, ImageInfo appIcon, String buttonText,
            int interactionType) {
        show(appIcon, !TextUtils.isEmpty(appName) ? appName : title, subTitle, buttonText);
    }

    public void bind(String title, String subtitle, ImageInfo appIcon, String appName, String buttonText,
            int buttonStyle) {
        bind(title, subtitle, appName, appIcon, buttonText, buttonStyle);
    }

    public void bind(ImageInfo footerIcon, String footerTitle, String title, String subtitle, String footerDesc,
            String footerExtra) {
        show(footerIcon, !TextUtils.isEmpty(footerTitle) ? footerTitle : title,
                !TextUtils.isEmpty(footerDesc) ? footerDesc : subtitle, footerExtra);
    }

    public void bind(String videoUrl, int videoDuration, String imageUrl, String coverUrl, ImageInfo mainImage,
            String subtitle) {
        show(mainImage != null ? mainImage : new ImageInfo(!TextUtils.isEmpty(coverUrl) ? coverUrl : imageUrl),
                null, subtitle, null);
    }

    public void bind(String targetUrl, int loopCount, ImageInfo imageButton, ImageInfo videoButton,
            ImageInfo mainImage, String subtitle) {
        show(mainImage, null, subtitle, imageButton != null ? imageButton.text : null);
    }

    public void setData(String targetUrl, int loopCount, ImageInfo imageButton, ImageInfo videoButton,
            ImageInfo mainImage, String subtitle) {
        bind(targetUrl, loopCount, imageButton, videoButton, mainImage, subtitle);
    }

    /** The app's name as the title, its developer and version as the line of text. */
    public void setInfo(String appName, String appVersion, String developer, String privacyUrl, String permissionUrl,
            String appDescription) {
        String text = developer != null ? developer : "";
        if (!TextUtils.isEmpty(appVersion)) {
            text = text.isEmpty() ? appVersion : text + " " + appVersion;
        }
        show(null, appName, text, null);
    }

    private void showVolume() {
        soundView.setImageResource(volume == 1 ? android.R.drawable.ic_lock_silent_mode_off
                : android.R.drawable.ic_lock_silent_mode);
    }
}
