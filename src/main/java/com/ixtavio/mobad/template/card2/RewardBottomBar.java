/*
 * Builds the bottom bar of a reward ad: an icon on the left, an action button on the right, and a
 * two-row text column squeezed between them. The constructor reads the landscape and end-card
 * flags to choose padding, colours and which label widget goes beside the name. Callers then bind
 * a TemplateListener, the content, the tag and the end-page state. Clicks, touches, view events
 * and icon-load results are forwarded to that listener until close() sets the destroyed flag. The
 * icon is fetched through ImageLoader, and the bitmap is applied on the UI thread.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.TemplateListener;
import com.ixtavio.mobad.template.card.ActionButton;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.ColorLabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

public class RewardBottomBar extends BaseTemplateView {
    private RelativeLayout iconContainer;
    private IconView iconView;
    private ActionButton titleView;
    private LinearLayout textContainer;
    private TextView nameView;
    private TextView descView;
    private CompactComplianceView tagView;

    private TemplateListener listener;
    private ImageLoader imageLoader;
    /**
     * Set only by close(), and never reset; every forwarding callback and the icon-load callback
     * check it and bail out once it is true.
     */
    private boolean destroyed = false;
    /**
     * Only ever set to true here, so loadIcon starts at most one load for the lifetime of this
     * instance; later calls return early.
     */
    private boolean iconLoading = false;
    private boolean isLandscape;
    /**
     * Decides which label widget exists: endCardView in end-card mode, otherwise buttonView; the
     * other stays null, so bindListener and updateEndPage must branch on this same flag.
     */
    private boolean isEndCardMode;
    private ColorLabelView buttonView;
    private LabelView endCardView;

    public static RewardBottomBar create(Context context, boolean isLandscape, boolean isEndCard, ImageLoader imageLoader){
        return new RewardBottomBar(context,isLandscape,isEndCard,imageLoader);
    }

    /**
     * The flags and loader are assigned before initViews because building the child views reads
     * all three.
     */
    public RewardBottomBar(Context context, boolean isLandscape, boolean isEndCardMode, ImageLoader imageLoader) {
        super(context);
        this.isLandscape = isLandscape;
        this.isEndCardMode = isEndCardMode;
        this.imageLoader = imageLoader;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.opos_mobad_drawable_reward_bottom_bg);
        // Landscape uses 16dp horizontal and 10dp vertical padding; portrait uses 12dp on every
        // side.
        if(isLandscape){
            int paddingHorizontal = ScreenUtils.dpToPx(getContext(), 16);
            int paddingVertical = ScreenUtils.dpToPx(getContext(), 10);
            setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
        } else {
            int padding = ScreenUtils.dpToPx(getContext(), 12);
            setPadding(padding,padding,padding,padding);
        }
        iconContainer = new RelativeLayout(getContext());
        iconContainer.setId(generateViewId());
        // The sub-dp padding leaves a hairline of the stroke background visible around the icon,
        // acting as its border.
        int stroke = ScreenUtils.dpToPx(getContext(), 0.33f);
        iconContainer.setPadding(stroke,stroke,stroke,stroke);
        iconContainer.setBackgroundResource(R.drawable.opos_mobad_drawable_block_icon_stroke);
       // Fixed 42dp square; loadIcon requests the bitmap at this same size.
       RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 42), ScreenUtils.dpToPx(getContext(), 42));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        iconContainer.setVisibility(VISIBLE);

        iconView = new IconView(getContext(), ScreenUtils.dpToPx(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        titleView = ActionButton.create(context,"",isLandscape);
        // Ids are generated because the text column's RIGHT_OF and LEFT_OF rules resolve against
        // the ids of iconContainer and titleView.
        titleView.setId(generateViewId());
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        tvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Must run before textContainer is used below, since this call is what creates it.
        initBottomViews();
        RelativeLayout.LayoutParams bvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        bvLp.leftMargin = ScreenUtils.dpToPx(getContext(),8);
        bvLp.rightMargin = ScreenUtils.dpToPx(getContext(),8);
        // Anchoring to both siblings makes the text column take the width left between the icon
        // and the button, with 8dp on each side.
        bvLp.addRule(RelativeLayout.RIGHT_OF,iconContainer.getId());
        bvLp.addRule(RelativeLayout.LEFT_OF,titleView.getId());

        iconContainer.addView(iconView, ivLp);

        addView(iconContainer, params);
        addView(titleView, tvLp);
        addView(textContainer, bvLp);
        // A single instance serves as both the click and the touch listener; the location array it
        // receives is passed unchanged to onBottomBarClick.
        ClickListener listener = new ClickListener() {
            @Override
            public void handleClick(View v, int[] location) {
                if (destroyed) {
                    return;
                }
                if (RewardBottomBar.this.listener != null) {
                    RewardBottomBar.this.listener.onBottomBarClick(v, location);
                }
            }
        };
        setOnClickListener(listener);
        setOnTouchListener(listener);

        setViewEventListener(new ViewEventListener() {

            @Override
            public void onViewEvent(View v, int reason, boolean result) {
                if (destroyed) {
                    return;
                }
                if (RewardBottomBar.this.listener != null) {
                    RewardBottomBar.this.listener.onViewEvent(v, reason, result);
                }
            }
        });
    }

    /**
     * Builds a vertical column with two rows: the name with a label beside it, and beneath it a
     * row where the description and the compliance tag share space. Both of those start GONE, and
     * bindTag reveals exactly one of them.
     */
    private void initBottomViews() {
        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout nameLy = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams lyLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameLy.setGravity(Gravity.CENTER_VERTICAL);

        nameView = new TextView(getContext());
        nameView.setId(generateViewId());
        if(isLandscape){
            nameView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        }else {
            nameView.setTextColor(0xffffffff);
        }
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // At most 7 ems on a single ellipsized line, so a long name cannot push the label out of
        // the row.
        nameView.setMaxEms(7);
        nameView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        nameView.setSingleLine(true);
        TextPaint paint = nameView.getPaint();
        // A 1px stroke combined with FILL_AND_STROKE thickens the glyphs, giving a bolder look
        // without a bold typeface.
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the non-end-card buttonView uses this colour: black at alpha 102 in landscape, or
        // the looked-up colour at alpha 137 in portrait.
        int color2 = isLandscape ? ColorUtils.setAlphaComponent(0xff000000, 102) :
            ColorUtils.setAlphaComponent(Color.parseColor(StringLookup.lookup("", "")), 137);
        // The label is 14dp tall, centred vertically, and placed 4dp to the right of the name.
        RelativeLayout.LayoutParams bvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(),14));
        bvLp.leftMargin = ScreenUtils.dpToPx(getContext(),4);
        bvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        bvLp.addRule(RelativeLayout.RIGHT_OF,nameView.getId());
        nameLy.addView(nameView,nameLp);
        // End-card mode creates a LabelView, whose second argument is 2 in landscape and 0 in
        // portrait; otherwise a ColorLabelView is tinted with color2.
        if (isEndCardMode) {
            if (isLandscape) {
                endCardView = LabelView.newInstance(getContext(), 2, 0, imageLoader);
                nameLy.addView(endCardView, bvLp);
            } else {
                endCardView = LabelView.newInstance(getContext(), 0, 0, imageLoader);
                nameLy.addView(endCardView, bvLp);
            }
        } else {
            buttonView = ColorLabelView.create(getContext(), color2, imageLoader);
            nameLy.addView(buttonView, bvLp);
        }

        RelativeLayout textLy = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams tyLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tyLp.topMargin = ScreenUtils.dpToPx(getContext(),4);

        descView = new TextView(getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        descView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        descView.setSingleLine(true);
        // Starts hidden; it becomes visible only when bindTag finds no usable key/value pair.
        descView.setVisibility(View.GONE);

        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isLandscape) {
            tagView = new CompactComplianceView(getContext(), Color.parseColor(StringLookup.lookup("", "")));
            descView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        } else {
            tagView = new CompactComplianceView(getContext());
            descView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        }
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.ALIGN_LEFT);
        tagView.setGravity(Gravity.LEFT);
        tagView.setVisibility(View.GONE);
        textLy.addView(descView, descLp);
        textLy.addView(tagView,tvLp);

        textContainer.addView(nameLy, lyLp);
        textContainer.addView(textLy, tyLp);
    }

    /**
     * Only raises the flag; the listener stays referenced, but the callbacks stop forwarding to
     * it.
     */
    public void close() {
        destroyed = true;
    }

    /**
     * Must be called after construction; it hands the listener to the button, to whichever label
     * widget isEndCardMode created, and to the tag.
     */
    public void bindListener(TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        this.listener = listener;
        titleView.setInteractionListener(listener);
        if (isEndCardMode) {
            endCardView.setListener(listener);
        } else {
            buttonView.setListener(listener);
        }
        tagView.setListener(listener);
    }

    /**
     * info must be non-null because adExtra is read straight away. If adExtra is missing, or its
     * key or value is empty, the description is shown and the tag stays hidden; otherwise the tag
     * is filled and shown and the description stays GONE.
     */
    public void bindTag(TemplateData info) {
        AdExtra extra = info.adExtra;
        if (extra == null || TextUtils.isEmpty(extra.key) || TextUtils.isEmpty(extra.value)) {
            descView.setVisibility(View.VISIBLE);
            return;
        }
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setInfo(extra.key, extra.value);
        }
    }

    /**
     * Empty strings leave the existing text in place instead of clearing it. This imageLoader
     * argument is the one used for the icon, not the field.
     */
    public void bindContent(ImageInfo iconInfo, String title, String name, String desc, ImageLoader imageLoader) {
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        if (iconInfo == null || TextUtils.isEmpty(iconInfo.url)) {
            iconContainer.setVisibility(View.GONE);
            // textContainer was added with RelativeLayout.LayoutParams, so the cast holds. Without
            // an icon, the text column drops its left margin and widens to MATCH_PARENT.
            RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
            iconLp.leftMargin = 0;
            iconLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textContainer.setLayoutParams(iconLp);
            return;
        }
        iconContainer.setVisibility(View.VISIBLE);
        loadIcon(iconInfo, imageLoader);
    }

    /**
     * The scale type is reset before the checks, so it applies even when no load starts.
     */
    private void loadIcon(ImageInfo iconInfo, ImageLoader imageLoader) {
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (iconInfo == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        if (iconLoading) {
            return;
        }
        iconLoading = true;
        int size = ScreenUtils.dpToPx(getContext(),42);
        imageLoader.loadImage(iconInfo.url, iconInfo.cacheKey, size, size,
            new ImageLoader.ImageCallback() {
                @Override
                public void onResult(final int result, final Bitmap bitmap) {
                    if (destroyed) {
                        return;
                    }
                    // Results 0 and 1 go on to apply the bitmap, and 1 is also reported. Any other
                    // code is reported and the icon stays unchanged; for example, a result of 2
                    // calls onImageLoadResult(2) and returns.
                    if (result != 0 && result != 1) {
                        if (RewardBottomBar.this.listener != null) {
                            RewardBottomBar.this.listener.onImageLoadResult(result);
                        }
                        return;
                    }
                    if (result == 1 && RewardBottomBar.this.listener != null) {
                        RewardBottomBar.this.listener.onImageLoadResult(result);
                    }
                    // The callback may arrive off the main thread, so the view is updated through
                    // the UI thread. destroyed is checked again because close() may run in
                    // between.
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            // A null or recycled bitmap is skipped, leaving the icon empty rather
                            // than drawing invalid pixels.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
    }

    /**
     * Dispatches to the widget that this mode created. The landscape end card uses bgInfo and
     * logoInfo, the portrait end card uses iconInfo, and only the non-end-card label receives pkg.
     */
    public void updateEndPage(boolean adShowing, String pkg, boolean isDownload
        , ImageInfo iconInfo, ImageInfo bgInfo, ImageInfo logoInfo, String desc) {
        if (isEndCardMode) {
            if (isLandscape) {
                endCardView.showWithBackground(adShowing, isDownload, bgInfo, logoInfo, desc);
            } else {
                endCardView.showStyled(adShowing, isDownload, iconInfo, desc);
            }
        } else {
            buttonView.update(adShowing, pkg, isDownload, bgInfo, desc);
        }
    }
}
