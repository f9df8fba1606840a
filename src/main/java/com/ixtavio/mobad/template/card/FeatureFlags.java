/*
 * Builds a full-width, 74 dp high ad info strip with an action button pinned to the right edge
 * and, to its left, a vertical container. The container holds a row with an ad badge, a
 * single-line title and an app info view that starts invisible. The constructor runs init, which
 * creates the button first so that its generated id can anchor the container, then calls
 * buildContent to create the text views. After construction, setListener routes the button's
 * events to a template listener and setTexts fills the button, title and description text.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.BadgeTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

/**
 * Additional information layer:
 * Ad tag, title, description and an action button
 */
public class FeatureFlags extends RelativeLayout {

    /**
     * Vertical column created in buildContent; init places it left of the action button so text
     * never runs under it.
     */
    private LinearLayout container;

    private TextView descView;

    private TextView titleView;

    /**
     * Starts INVISIBLE rather than GONE, so it still takes its space in the row even before
     * anything shows it.
     */
    private AppInfoView appInfoView;

    private ActionButton actionButton;

    /**
     * Every child view is created here, so setListener and setTexts can be called as soon as the
     * constructor returns.
     */
    public FeatureFlags(Context context) {
        super(context);
        init(context);
    }

    public static FeatureFlags create(Context context) {
        return new FeatureFlags(context);
    }

    private void buildContent() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setGravity(Gravity.LEFT);
		//logo
        BadgeTextView tagView = new BadgeTextView(getContext());
        // The badge needs an id because the title's LEFT_OF rule anchors to it; without one the
        // rule would have nothing to refer to.
        tagView.setId(View.generateViewId());
        tagView.setTextColor(getResources().getColor(R.color.opos_mobad_button_txt_white_color));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tagView.setLetterSpacing(ScreenUtils.dpToPx(getContext(), 0.67f));
        tagView.setText(getResources().getString(R.string.opos_mobad_logo_txt));
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(R.drawable.opos_mobad_drawable_circlr_block_ad_txt);
        // Horizontal padding only; vertical padding stays 0 so the text fits the badge's fixed 14
        // dp height.
        int padding = ScreenUtils.dpToPx(getContext(), 3);
        tagView.setPadding(padding, 0, padding, 0);
		
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
        // Fixed 27 x 14 dp badge, pushed to the right end of the row and centred vertically.
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(getContext(), 27),
                ScreenUtils.dpToPx(getContext(), 14));
        tagLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        tagLayoutParams.addRule(CENTER_VERTICAL);
        //title
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.opos_mobad_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // TruncateAt.valueOf turns the looked-up name into an enum constant and throws
        // IllegalArgumentException if the name matches none.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setSingleLine(true);
        TextPaint titlePaint = titleView.getPaint();
        // FILL_AND_STROKE with a 1 px stroke thickens each glyph, drawing the title heavier than
        // the plain description.
        titlePaint.setStrokeWidth(1);
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the badge is right-aligned, the title ends 6 dp before the badge's left edge.
        titleViewLayoutParams.addRule(LEFT_OF, tagView.getId());
        titleViewLayoutParams.addRule(CENTER_VERTICAL);
        titleViewLayoutParams.rightMargin = ScreenUtils.dpToPx(getContext(), 6);
		
        //desc
        descView = new TextView(getContext());
        descView.setTextColor(getResources().getColor(R.color.opos_mobad_des_color));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        descView.setSingleLine(true);
        LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descViewLayoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 4);
        
        // App info view in its dark, wide style, centred horizontally in the row.
        appInfoView = AppInfoView.createDarkWide(getContext());
        RelativeLayout.LayoutParams appInfoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appInfoLayoutParams.addRule(CENTER_HORIZONTAL);
        appInfoLayoutParams.addRule(BELOW, titleView.getId());
        appInfoLayoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 4);
        
        appInfoView.setVisibility(View.INVISIBLE);

        layout.addView(tagView, tagLayoutParams);
        layout.addView(titleView, titleViewLayoutParams);
        layout.addView(appInfoView, appInfoLayoutParams);

        container.addView(layout, containerLayoutParams);
    }

    private void init(Context context) {
        // Fixed height of 74 dp with full parent width; the children are all centred vertically
        // within it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 74)));

        // Starts with empty text; setTexts supplies the label later.
        actionButton = ActionButton.createPrimaryButton(context, "");
        // The id is what the container's LEFT_OF rule points at, so it must be set before those
        // params are built.
        actionButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(CENTER_VERTICAL);
        buttonLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        buttonLayoutParams.rightMargin = ScreenUtils.dpToPx(getContext(), 16);

        // Must run before the container is added below, since buildContent is what assigns the
        // container field.
        buildContent();
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(CENTER_VERTICAL);
        // The container spans from 10 dp inside the left edge to 8 dp short of the button's left
        // edge.
        containerLayoutParams.leftMargin = ScreenUtils.dpToPx(getContext(), 10);
        containerLayoutParams.rightMargin = ScreenUtils.dpToPx(getContext(), 8);
        containerLayoutParams.addRule(LEFT_OF, actionButton.getId());

        addView(actionButton, buttonLayoutParams);
        addView(container, containerLayoutParams);
    }

    /**
     * The listener goes to the button for interactions, and is also wrapped so view events are
     * logged first; the wrapper only logs when the listener is null.
     */
    public void setListener(final AdTemplate2.TemplateListener listener) {
		
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + listener);
        actionButton.setInteractionListener(listener);
        actionButton.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int event, boolean fromReal) {
                // Logs the event code, the fromReal flag and the source view's class name before
                // forwarding.
                Logger2.verbose(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + event + StringLookup.lookup("", "") + fromReal + StringLookup.lookup("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, event, fromReal);
                }
            }
        });

    }

    /**
     * Null or empty strings are skipped and the previous text stays, e.g. setTexts(null, "Game",
     * "") changes only the title.
     */
    public void setTexts(String btn, String title, String desc) {
        if (!TextUtils.isEmpty(btn)) {
            actionButton.setText(btn);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

}
