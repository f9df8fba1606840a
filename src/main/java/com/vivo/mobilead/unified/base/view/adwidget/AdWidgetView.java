/*
 * Builds a small vertical ad tile that stacks an icon, a one-line title and an action button, and
 * fills them from an ad model through bindAd. Clicks on the whole tile, the icon panel or the
 * button all go to the one listener set by setOnADWidgetItemClickListener, and each click carries
 * the tile's position. For clicks on the whole tile, the coordinates of the last touch release,
 * stored by onTouchEvent, feed a fresh ClickEventBuilder. Icon size and button spacing grow when
 * the display mode reports 1.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.RoundBackgroundFactory;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdButtonView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdPanel;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Every click path checks the listener for null, so clicks that happen before
 * setOnADWidgetItemClickListener is called are dropped without being reported.
 */
public class AdWidgetView extends LinearLayout implements S8View {

    private AdInteractionListener itemClickListener;
    private boolean isTablet;
    /**
     * This is the tile index stamped on every click event. Only the two-argument constructor
     * assigns it, and it does so after initViews has already run. That still works because the
     * listeners read the field at click time, not when they are created.
     */
    private int position;
    // touch event
    private float touchX;
    private float touchY;
    /**
     * These are screen-relative coordinates of the same release, kept alongside the view-relative
     * touchX and touchY.
     */
    private float rawTouchX;
    private float rawTouchY;

    private ClickableAdPanel iconView;
    private TextView titleView;
    private ClickableAdButtonView actionView;

    private String labelDefault = StringLookup.lookup("", "");
    private String labelAlt = StringLookup.lookup("", "");
    private String labelFallback = StringLookup.lookup("", "");

    /**
     * Delegates through the attribute constructors, so orientation, gravity and child views all
     * exist before the position is stored.
     */
    public AdWidgetView(Context context, int viewPosition) {
        this(context, null);
        this.position = viewPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are saved before the super call, because the framework dispatches the click
        // from the release handling. The tile's click handler therefore reads the coordinates of
        // this release, not of an earlier one.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(AdInteractionListener onADWidgetItemClickListener) {
        this.itemClickListener = onADWidgetItemClickListener;
    }

    private void initViews(Context context) {
        // A display mode of 1 switches to the larger icon and the wider gap above the button.
        isTablet = DensityUtils.getDisplayMode(context) == 1;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    ClickEventBuilder clickEventBuilder = new ClickEventBuilder();
                    // If building or enriching the event throws, the listener still receives the
                    // plain builder created just above. That builder has none of the coordinates,
                    // position, jump or area set here.
                    try {
                        clickEventBuilder = ClickEventBuilder.create((int) rawTouchX, (int) rawTouchY,
                                (int) touchX, (int) touchY, false,
                                ClickConfig.DEFAULT.config)
                                .setPosition(position)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable ignored) {
                    }
                    itemClickListener.onClick(v, clickEventBuilder);
                }
            }
        });

        iconView = new ClickableAdPanel(context, DensityUtils.dp2px(context, 13f));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconWidth;
        // With a density of 2, for example, the icon is about 117 px square on a display mode of 1
        // and about 97 px otherwise.
        if (isTablet) {
            iconWidth = DensityUtils.dp2px(context, 58.3f);
        } else {
            iconWidth = DensityUtils.dp2px(context, 48.6f);
        }

        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        // The panel supplies its own builder, and only the position is overwritten before it is
        // forwarded.
        iconView.setOnADWidgetClickListener(new AdInteractionListener() {
            @Override
            public void onClick(View view, ClickEventBuilder clickEventBuilder) {
                if (itemClickListener != null) {
                    clickEventBuilder.setPosition(position);
                    itemClickListener.onClick(view, clickEventBuilder);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Together with one line and END ellipsizing, a long title is cut to about five ems of
        // width and ends with an ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = DensityUtils.dp2px(context, 6f);

        actionView = new ClickableAdButtonView(context);
        actionView.setBackground(RoundBackgroundFactory.createRoundBackground(context, 12f, StringLookup.lookup("", "")));

        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        actionView.setGravity(Gravity.CENTER);
        actionView.setIncludeFontPadding(false);
        // The button has a fixed size of 67 by 24 dp, so longer action text is not given more
        // room.
        LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 67f), DensityUtils.dp2px(context, 24f));

        actionLayoutParams.topMargin = DensityUtils.dp2px(context, 6f);
        // The gap between title and button is 8 dp on display mode 1 and 6 dp otherwise.
        if (isTablet) {
            actionLayoutParams.topMargin = DensityUtils.dp2px(context, 8f);
        } else {
            actionLayoutParams.topMargin = DensityUtils.dp2px(context, 6f);
        }

        actionView.setOnADWidgetClickListener(new AdInteractionListener() {
            @Override
            public void onClick(View view, ClickEventBuilder clickEventBuilder) {
                // Unlike the icon path, a null builder from the button is dropped here instead of
                // being forwarded.
                if (itemClickListener != null && clickEventBuilder != null) {
                    clickEventBuilder.setPosition(position);
                    itemClickListener.onClick(view, clickEventBuilder);
                }
            }
        });

        // Children are stacked top to bottom in the order they are added: icon, then title, then
        // button.
        addView(iconView, iconParam);
        addView(titleView, titleLayoutParams);
        addView(actionView, actionLayoutParams);

    }

    public AdWidgetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    public void bindAd(AdModel adItemData) {
        // A null model leaves whatever was bound before unchanged.
        if (adItemData == null) {
            return;
        }
        String icon = AdValidator.getIconUrl(adItemData);
        String title = AdValidator.getTitle(adItemData);
        String actionMsg = AdValidator.getActionText(getContext(), adItemData);
        // icons with this suffix are loaded through the image loader, others come from the local cache
        boolean matchesIconSuffix = !TextUtils.isEmpty(icon)
                && icon.endsWith(StringLookup.lookup("", ""));

        if (matchesIconSuffix) {
            ImageLoader.getInstance().load(icon, new ImageLoadCallback() {
                @Override
                public void onSuccess(final String url, final byte[] data, final File file) {
                    // The loader callback may arrive off the view's thread, so the image is handed
                    // over through post before it touches the icon.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(data, file);
                        }
                    });
                }
                @Override
                public void onFailed(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // If the download fails, the icon gets a bundled bitmap loaded through
                            // ResourceUtils.
                            iconView.setImageBitmap(ResourceUtils.loadBitmap(getContext(), StringLookup.lookup("", "")));
                        }
                    });
                }
            });
        } else {
            // This branch runs synchronously: a cache miss, including an empty icon URL, shows the
            // same bundled fallback bitmap.
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(icon);
            if (bitmap == null) {
                iconView.setImageBitmap(ResourceUtils.loadBitmap(getContext(), StringLookup.lookup("", "")));
            } else {
                iconView.setImageBitmap(bitmap);
            }
        }
        // Title and button text are set at once, so they can appear before an asynchronously
        // loaded icon does.
        titleView.setText(title);
        actionView.setText(actionMsg);
    }

}
