/*
 * Builds the shared parts of an ad view: an info row with developer, version and three underlined
 * links, an ad tag that opens a dislike dialog, a close button, an app score, download and size
 * line, and bitmap or GIF loading. initDimensions fills static pixel sizes from the inherited
 * scale factor, and the builders read them, so it must run before createInfoRow or
 * createAppDetailLayout use size4dp or size6dp. Each link in the info row sets clickIndex and then
 * calls showDialog, which opens an AdDialog on that page for the inherited currentAd. Tag and
 * close clicks go to listeners inherited from the base class.
 */
package com.vivo.mobilead.unified.base.view.ad;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdDislikeDialog;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdGifImageView;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.SimpleClickAdView;
import com.vivo.mobilead.unified.base.view.clickable.SimpleClickAdWidget;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Abstract base for concrete ad views. It supplies view builders and overrides initDimensions,
 * createAppDetailLayout and createDefaultTagView from BaseAdView.
 */
public abstract class AdInfoView extends BaseAdView {

    /**
     * Pixel sizes are static, so all instances share them. Each initDimensions call overwrites
     * them with that instance's scale, and a view built afterwards reads the latest values even if
     * its own scale differs.
     */
    protected static int size3dp;
    protected static int size4dp;
    protected static int size5dp;
    protected static int size6dp;
    protected static int size8dp;
    protected static int size8_67dp;
    protected static int size10dp;
    protected static int size12dp;
    protected static int size13dp;
    protected static int size37dp;
    protected static int size44dp;
    protected static int size50dp;
    protected static int size53dp;
    protected static int size60dp;
    protected static int size66dp;
    protected static int size71dp;
    protected static int size98dp;
    protected static int size100dp;
    protected static int size144dp;
    protected static int size212dp;
    protected static int size783dp;
    /**
     * A new dialog replaces this reference on every showDialog call.
     */
    private AdDialog adDialog;
    /**
     * Page index passed to AdDialog.showPage. It is set to 0, 1 or 2 by the first, second or third
     * link in createInfoRow just before showDialog reads it.
     */
    private int clickIndex;

    public AdInfoView(Context context) {
        super(context);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null corner radii makes createContainer fall back to createDefaultTagView, which
     * uses a 4dp radius on every corner.
     */
    protected LinearLayout createTagContainer(AdModel adModel, AdParams adParams, boolean showClose) {
        return createContainer(adModel, adParams, showClose, null);
    }

    @Override
    protected void initDimensions(AdModel adModel, AdParams adParams) {
        // Each size is dp multiplied by scale and then converted to pixels. For example, scale 1.5
        // turns the 4dp value into 6dp before dp2px converts it.
        size3dp = DensityUtils.dp2px(context, (float) (3 * scale));
        size4dp = DensityUtils.dp2px(context, (float) (4 * scale));
        size5dp = DensityUtils.dp2px(context, (float) (5 * scale));
        size6dp = DensityUtils.dp2px(context, (float) (6 * scale));
        size8dp = DensityUtils.dp2px(context, (float) (8 * scale));
        size8_67dp = DensityUtils.dp2px(context, (float) (8.67f * scale));
        size10dp = DensityUtils.dp2px(context, (float) (10 * scale));
        size12dp = DensityUtils.dp2px(context, (float) (12 * scale));
        size13dp = DensityUtils.dp2px(context, (float) (13 * scale));
        DensityUtils.dp2px(context, (float) (16 * scale));
        size37dp = DensityUtils.dp2px(context, (float) (37 * scale));
        size44dp = DensityUtils.dp2px(context, (float) (44 * scale));
        size50dp = DensityUtils.dp2px(context, (float) (50 * scale));
        size53dp = DensityUtils.dp2px(context, (float) (53 * scale));
        size60dp = DensityUtils.dp2px(context, (float) (60 * scale));
        size66dp = DensityUtils.dp2px(context, (float) (66 * scale));
        size71dp = DensityUtils.dp2px(context, (float) (71 * scale));
        size98dp = DensityUtils.dp2px(context, (float) (98 * scale));
        size100dp = DensityUtils.dp2px(context, (float) (100 * scale));
        size144dp = DensityUtils.dp2px(context, (float) (144 * scale));
        size212dp = DensityUtils.dp2px(context, (float) (212 * scale));
        size783dp = DensityUtils.dp2px(context, (float) (783 * scale));
    }

    /**
     * Returns null when the model or its app info is missing. Optional developer and version
     * labels come first, each followed by a divider. The privacy, permission and function links
     * come next, with dividers between them and none after the last. isWidget picks
     * SimpleClickAdWidget or SimpleClickAdView; both are AdWidgetLayout, so the rest of the method
     * treats them alike.
     */
    protected LinearLayout createInfoRow(AdModel adModel, boolean isWidget, String source, int iconMaxWidth, int versionMaxWidth, int textColor, boolean showShadow) {
        if (adModel == null || adModel.getAppInfo() == null) {
            return null;
        }
        AdAppInfo2 appInfo = adModel.getAppInfo();

        AdWidgetLayout adWidgetLayout;
        if (isWidget) {
            adWidgetLayout = new SimpleClickAdWidget(context);
        } else {
            adWidgetLayout = new SimpleClickAdView(context);
        }
        adWidgetLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The same LayoutParams object goes to every divider in the row, so changing it later
        // would resize all of them at once.
        LinearLayout.LayoutParams splitLineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height scales with scale, but the 0.5dp width does not. The side margins read
        // size4dp, so initDimensions must already have run.
        splitLineParam.height = DensityUtils.dp2px(context, scale * 10);
        splitLineParam.width = DensityUtils.dp2px(context, 0.5f);
        splitLineParam.leftMargin = splitLineParam.rightMargin = size4dp;
        // The cast truncates toward zero: scale 1.2 gives 10.8, which becomes 10, so labels use 10
        // dip.
        int textSize = (int) (9f * scale);
        if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
            TextView label = new TextView(context);
            label.setIncludeFontPadding(false);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            label.setTextColor(textColor);
            // iconMaxWidth only caps the developer label; the version label uses versionMaxWidth
            // instead.
            label.setMaxWidth(iconMaxWidth);
            label.setText(appInfo.getDeveloper());
            adWidgetLayout.addView(label);
            if (showShadow) {
                // Shadow with radius 4 and y offset 4 in black with alpha 0x4D, which is 77 of
                // 255, about 30 percent. The links get the same shadow at the end of the method.
                label.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View splitLine = new View(context);
            splitLine.setBackgroundColor(textColor);
            adWidgetLayout.addView(splitLine, splitLineParam);
        }
        if (!TextUtils.isEmpty(appInfo.getVersionName())) {
            TextView label = new TextView(context);
            label.setIncludeFontPadding(false);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            label.setTextColor(textColor);
            label.setMaxWidth(versionMaxWidth);
            // The version name is shown after a looked-up prefix string.
            label.setText(StringLookup.lookup("", "") + appInfo.getVersionName());
            adWidgetLayout.addView(label);
            if (showShadow) {
                label.setShadowLayer(4, 0, 4, 0x4D000000);
            }
            View splitLine = new View(context);
            splitLine.setBackgroundColor(textColor);
            adWidgetLayout.addView(splitLine, splitLineParam);
        }

        final TextView privacyTextView = new TextView(context);
        privacyTextView.setIncludeFontPadding(false);
        privacyTextView.setSingleLine();
        privacyTextView.setEllipsize(TextUtils.TruncateAt.END);
        privacyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        privacyTextView.setTextColor(textColor);
        privacyTextView.setText(StringLookup.lookup("", ""));
        privacyTextView.setPaintFlags(privacyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // clickIndex must be set before showDialog, because showDialog reads the field to choose
        // the dialog page. Each link also reports the click with the caller's source.
        privacyTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIndex = 0;
                AdReporter.reportAppInfoClick(adModel, source);
                showDialog();
            }
        });
        adWidgetLayout.addView(privacyTextView);
        View splitLine = new View(context);
        splitLine.setBackgroundColor(textColor);
        adWidgetLayout.addView(splitLine, splitLineParam);

        final TextView permissionTextView = new TextView(context);
        permissionTextView.setIncludeFontPadding(false);
        permissionTextView.setSingleLine();
        permissionTextView.setEllipsize(TextUtils.TruncateAt.END);
        permissionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        permissionTextView.setTextColor(textColor);
        permissionTextView.setText(StringLookup.lookup("", ""));
        permissionTextView.setPaintFlags(permissionTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Same flow as the first link, but it opens page 1.
        permissionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIndex = 1;
                AdReporter.reportAppInfoClick(adModel, source);
                showDialog();
            }
        });
        adWidgetLayout.addView(permissionTextView);
        View splitLine2 = new View(context);
        splitLine2.setBackgroundColor(textColor);
        adWidgetLayout.addView(splitLine2, splitLineParam);

        final TextView functionTextView = new TextView(context);
        functionTextView.setIncludeFontPadding(false);
        functionTextView.setSingleLine();
        functionTextView.setEllipsize(TextUtils.TruncateAt.END);
        functionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        functionTextView.setTextColor(textColor);
        functionTextView.setText(StringLookup.lookup("", ""));
        functionTextView.setPaintFlags(functionTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Same flow as the first link, but it opens page 2.
        functionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIndex = 2;
                AdReporter.reportAppInfoClick(adModel, source);
                showDialog();
            }
        });
        adWidgetLayout.addView(functionTextView);

        // The row as a whole gets the inherited widgetClickListener, while each link keeps its own
        // listener.
        adWidgetLayout.setOnADWidgetClickListener(widgetClickListener);
        if (showShadow) {
            functionTextView.setShadowLayer(4, 0, 4, 0x4D000000);
            permissionTextView.setShadowLayer(4, 0, 4, 0x4D000000);
            privacyTextView.setShadowLayer(4, 0, 4, 0x4D000000);
        }

        return adWidgetLayout;
    }

    /**
     * Does nothing when there is no current ad. It builds a fresh AdDialog for currentAd each
     * time, using the source append from currentAdParams when those params exist, then opens the
     * page chosen by clickIndex.
     */
    private void showDialog() {
        if (currentAd == null) {
            return;
        }
        adDialog = new AdDialog(this.getContext(), currentAd, currentAdParams == null? "": currentAdParams.getSourceAppend());
        if (!adDialog.isShowing()) {
            adDialog.showPage(clickIndex);
        }
    }

    /**
     * App ads take the description from their app info. Other ads prefer the secondary info and
     * fall back to the base info. The method returns an empty string when the model is null or
     * neither info exists.
     */
    public String getDescription(AdModel adModel) {
        if (adModel != null) {
            if (AdTypeChecker.isAppAd(adModel)) {
                return adModel.getAppInfo().getDescription();
            } else {
                if (adModel.getSecondaryInfo() != null) {
                    return adModel.getSecondaryInfo().getDescription();
                } else if (adModel.getBaseInfo() != null) {
                    return adModel.getBaseInfo().getDescription();
                }
            }
        }
        return "";
    }

    /**
     * With a background, the button gets 2dp padding, a rounded 4dp background and an 11.3dp icon.
     * Without one, it gets 6dp padding, no background and an 8dp icon. None of these sizes use
     * scale.
     */
    protected RelativeLayout createCloseLayout(boolean hasBackground) {
        int padding = DensityUtils.dp2px(getContext(), hasBackground ? 2 : 6);

        RelativeLayout closeLayout = new RelativeLayout(getContext());
        if (hasBackground) {
            float radius = DensityUtils.dp2px(getContext(), 4);
            // GradientDrawable reads eight values, an x and y radius for each of the four corners,
            // so every corner gets the same 4dp rounding.
            float[] cornerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(StringLookup.lookup("", "")));
            gradientDrawable.setCornerRadii(cornerRadii);
            closeLayout.setBackgroundDrawable(gradientDrawable);
        }
        closeLayout.setPadding(padding, padding, padding, padding);
        closeLayout.setContentDescription(StringLookup.lookup("", ""));

        final ImageView closeIcon = new ImageView(getContext());
        Drawable closeIconDrawable = ResourceUtils.getDrawable(getContext(), hasBackground ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        closeIcon.setImageDrawable(closeIconDrawable);

        int size = DensityUtils.dpToPixelSize(getContext(), hasBackground ? 11.3f : 8.0f);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(size, size);
        closeLayout.addView(closeIcon, imageLayoutParams);
        // closeClickListener is read when the click happens, not when the button is built, so a
        // listener assigned later still takes effect.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });
        return closeLayout;
    }

    @Override
    protected LinearLayout createAppDetailLayout(AdAppInfo2 appInfo) {
        if (appInfo == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView dowText;
        View splitLine;

        if (currentAd.isShowAppScore()) {
            Bitmap bitmap = ResourceUtils.getBitmap(context, StringLookup.lookup("", ""));

            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dpToPixelSize(context, (float) (9 * scale)), DensityUtils.dpToPixelSize(context, (float) (9 * scale)));
            ImageView scoreIcon = new ImageView(context);
            scoreIcon.setImageBitmap(bitmap);
            linearLayout.addView(scoreIcon, viewParams);

            dowText = new TextView(getContext());
            dowText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            dowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (10 * scale));
            // Rounds to one decimal place: a score of 4.26 becomes 42.6, rounds to 43, then
            // divides to 4.3.
            dowText.setText(String.valueOf(Math.round(appInfo.getScore() * 10f) / 10.0f));
            viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewParams.setMargins(DensityUtils.dp2px(getContext(), (float) (scale * 1)), 0, 0, 0);
            linearLayout.addView(dowText, viewParams);

            splitLine = new View(getContext());
            splitLine.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            // Each divider is 1dp wide and size6dp tall, with size6dp on both sides.
            viewParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 1), size6dp);
            viewParams.setMargins(size6dp, 0, size6dp, 0);
            linearLayout.addView(splitLine, viewParams);

            dowText = new TextView(getContext());
            dowText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            dowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (10 * scale));
            dowText.setText(getDownloadCountText(appInfo));
            dowText.setLines(1);
            Drawable drawable = ResourceUtils.getDrawable(context, StringLookup.lookup("", ""));
            if (drawable != null) {
                // The drawable's minimum width and intrinsic height are passed through dp2px as if
                // they were dp values, which sets the bounds the compound drawable is drawn with.
                drawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), drawable.getMinimumWidth()), DensityUtils.dp2px(getContext(), drawable.getIntrinsicHeight()));
                dowText.setCompoundDrawables(drawable, null, null, null);
                dowText.setCompoundDrawablePadding(size4dp);
            }
            linearLayout.addView(dowText);

            splitLine = new View(getContext());
            splitLine.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            viewParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 1), size6dp);
            viewParams.setMargins(size6dp, 0, size6dp, 0);
            linearLayout.addView(splitLine, viewParams);
        }

        dowText = new TextView(context);
        dowText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        dowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (10 * scale));
        // The size is divided by 1024 before the looked-up suffix is appended. For example, a size
        // of 2048 shows as 2 followed by the suffix.
        dowText.setText(appInfo.getSize() / 1024 + StringLookup.lookup("", ""));
        dowText.setLines(1);
        linearLayout.addView(dowText);
        return linearLayout;
    }

    /**
     * The tag sits in a row with a fixed 15dp height that does not use scale. Null or empty corner
     * radii choose the default tag; any other array is used as given. When showClose is true, a
     * close button with a background follows, with scaled margins of 7dp on the left and 13.67dp
     * on the right.
     */
    protected LinearLayout createContainer(final AdModel adModel, final AdParams adParams, final boolean showClose, float[] cornerRadii) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, (float) (15)));
        layoutParams.gravity = Gravity.CENTER;
        if (cornerRadii == null || cornerRadii.length == 0) {
            container.addView(createDefaultTagView(adModel, adParams), layoutParams);
        } else {
            container.addView(createTagView(adModel, adParams, cornerRadii), layoutParams);
        }
        if (showClose) {
            int left = DensityUtils.dp2px(getContext(), (float) (7 * scale));
            int right = DensityUtils.dp2px(getContext(), (float) (13.67f * scale));
            RelativeLayout closeRelative = createCloseLayout(true);
            LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            closeLayoutParams.setMargins(left, 0, right, 0);
            container.addView(closeRelative, closeLayoutParams);
        }
        return container;
    }

    /**
     * Text size is 10 times scale, and side padding is 4dp times scale. A model with a non-empty
     * feedback list uses the feedback variant of the tag content. Any model makes the tag
     * clickable, opening a dislike dialog with the inherited reason and dismiss listeners. With no
     * model, the tag has no click listener and shows only looked-up text.
     */
    protected LinearLayout createTagView(final AdModel adModel, final AdParams adParams, float[] cornerRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringLookup.lookup("", "")));
        gradientDrawable.setCornerRadii(cornerRadii);

        AdTagView adTagView = new AdTagView(getContext());
        adTagView.setTextStyle((int) (10f * scale), -1);
        int padding = DensityUtils.dp2px(getContext(), 4 * scale);
        adTagView.setPadding(padding, 0, padding, 0);
        adTagView.setTagBackground(gradientDrawable);

        if (adModel != null) {
            if (adModel.getFeedbackList() == null || adModel.getFeedbackList().isEmpty()) {
                // The logo bitmap comes from ResourceCache by the model's logo URL, and the
                // model's source and tag text are passed along with it.
                adTagView.setTagContent(ResourceCache.getInstance().getBitmap(adModel.getAdLogoUrl()), adModel.getSourceText(), adModel.getTagText());
            } else {
                adTagView.setTagContentWithFeedback(ResourceCache.getInstance().getBitmap(adModel.getAdLogoUrl()), adModel.getSourceText(), adModel.getTagText(), true);
            }
            adTagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dislike dialog is built on each click. Its title comes from the source
                    // append of adParams when they exist.
                    new AdDislikeDialog.Builder(getContext())
                    .setAdModel(adModel)
                    .setTitle(adParams == null? "": adParams.getSourceAppend())
                    .setReasonListener(reasonListener)
                    .setOnDismissListener(dismissListener)
                    .show();
                }
            });
        } else {
            adTagView.setTagContent(null, "", StringLookup.lookup("", ""));
        }
        return adTagView;
    }

    @Override
    protected LinearLayout createDefaultTagView(AdModel adModel, AdParams adParams) {
        // The radius is 4dp and does not use scale, so the default tag keeps the same rounding at
        // any scale.
        float radius = DensityUtils.dp2px(getContext(), 4);
        float[] cornerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
        return createTagView(adModel, adParams, cornerRadii);
    }

    /**
     * Both callbacks hand their result to post, which queues the view change on the UI thread. A
     * null gifImage is checked inside each queued task, so a load still finishes without error.
     */
    protected void loadImage(final AdGifImageView gifImage, String url) {
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifImage != null) {
                            gifImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String key, final byte[] data, final File gifFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if(gifImage != null) {
                            // The overlay colour is set before the GIF data is handed to the view.
                            int skinColor = Color.parseColor(StringLookup.lookup("", ""));
                            gifImage.setGifRoundWithOverlayColor(skinColor);
                            gifImage.setGifData(data, gifFile);
                        }
                    }
                });
            }
        });
    }
}
