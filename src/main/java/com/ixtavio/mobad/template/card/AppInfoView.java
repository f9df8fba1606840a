/*
 * Builds a single-row strip of small text views inside a BaseTemplateView: a title and a
 * description, then privacy, permission and introduce links, with thin divider views between them.
 * The constructor does all of the work in initViews. It takes colors, divider sizes and shadows
 * from displayStyle: 0 comes from createDark and createDarkWide, 1 from create, and 2 from
 * createCompact. The compact flag sets only the description's maximum width. The three link views
 * pass clicks to the TemplateListener given to setListener, and setTitleAndDesc fills in the title
 * and description after construction.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.ViewStyler;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;

public class AppInfoView extends BaseTemplateView {
    private TextView titleView;
    private TextView descView;
    private TextView introduceView;
    private TextView permissionView;
    private TextView privacyView;
    /**
     * The dividers are TextViews with no text. They serve only as colored bars sized dividerWidth
     * by dividerHeight.
     */
    private TextView titleDivider;
    private TextView descDivider;
    private TextView permissionDivider;
    private TextView privacyDivider;
    /**
     * May be null. Each click handler checks it before calling, and it is read when the click
     * happens.
     */
    private AdTemplate.TemplateListener listener;

    /**
     * These color strings are resolved through StringLookup when the view is constructed. Every
     * use passes them to Color.parseColor, which throws IllegalArgumentException for a string it
     * cannot parse, so one bad entry makes the constructor fail.
     */
    private String titleColor = StringLookup.lookup("", "");
    private String dividerColor = StringLookup.lookup("", "");
    private String titleColorDark = StringLookup.lookup("", "");
    private String introduceColor = StringLookup.lookup("", "");
    private String shadowColor = StringLookup.lookup("", "");
    private String titleColorCompact = StringLookup.lookup("", "");
    private String introduceColorCompact = StringLookup.lookup("", "");

    /**
     * displayStyle selects the palette and divider geometry. compact only widens the description's
     * maximum width.
     */
    public AppInfoView(final Context context, final int displayStyle, boolean compact) {
        super(context);
        initViews(displayStyle, compact);
    }

    /**
     * Default style 1 with the narrow 70 dp description.
     */
    public static AppInfoView create(final Context context) {
        return new AppInfoView(context, 1, false);
    }

    private void initViews(final int displayStyle, final boolean compact) {
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(this.getContext());
        titleView.setId(View.generateViewId());

        // titleTextColor is assigned and used only inside the three style branches. For any other
        // displayStyle the title keeps its default color and every divider stays 0 by 0 px.
        int titleTextColor;
        // This one shadow offset is shared by the title, description, links and dark-style
        // dividers.
        int titleShadowDy = ScreenUtils.dpToPx(this.getContext(), 1.4f);
        // titleMargin is reused as the left gap between every pair of neighbouring views, not only
        // the title.
        int titleMargin = ScreenUtils.dpToPx(this.getContext(), 6.0f);
        int dividerWidth = 0;
        int dividerHeight = 0;

        // Style 1 uses thin 0.67 by 7 dp dividers and no text shadow.
        if (displayStyle == 1) {
            titleTextColor = Color.parseColor(titleColor);
            dividerWidth = ScreenUtils.dpToPx(this.getContext(), 0.67f);
            dividerHeight = ScreenUtils.dpToPx(this.getContext(), 7.0f);
            titleView.setTextColor(titleTextColor);
        } else if (displayStyle == 0) {
            titleTextColor = Color.parseColor(titleColorDark);
            dividerWidth = ScreenUtils.dpToPx(this.getContext(), 1.5f);
            dividerHeight = ScreenUtils.dpToPx(this.getContext(), 8.0f);
            titleView.setTextColor(titleTextColor);
            titleView.setShadowLayer(1.0f, 0.0f, titleShadowDy, Color.parseColor(shadowColor));
        }  else if (displayStyle == 2) {
            titleTextColor = Color.parseColor(titleColorCompact);
            dividerWidth = ScreenUtils.dpToPx(this.getContext(), 0.67f);
            dividerHeight = ScreenUtils.dpToPx(this.getContext(), 7.0f);
            titleView.setTextColor(titleTextColor);
        }
        // This is 150 dp when compact is true, which only createDarkWide passes, and 70 dp
        // otherwise. A longer description is cut by the single-line ellipsize set further down.
        int descMaxWidth = ScreenUtils.dpToPx(this.getContext(), compact ? 150.0f : 70.0f);
        int right;

        // Views are added from right to left. Introduce is pinned to the parent's right edge, and
        // each later view is placed LEFT_OF the one added before it. The visual order is therefore
        // title, divider, description, divider, privacy, divider, permission, divider, introduce.
        introduceView = new TextView(this.getContext());
        introduceView.setId(View.generateViewId());
        introduceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        introduceView.setText(R.string.mobad_introduce);
        LayoutParams introduceViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (displayStyle == 2) {
            introduceView.setTextColor(Color.parseColor(introduceColorCompact));
            // The right inset is 16 dp in compact style and 22 dp otherwise. The title's left
            // margin later uses the same values, so the row is inset equally on both sides.
            right = ScreenUtils.dpToPx(this.getContext(), 16.0f);
        }else {
            introduceView.setTextColor(Color.parseColor(introduceColor));
            right = ScreenUtils.dpToPx(this.getContext(), 22.0f);
        }
        introduceViewLp.rightMargin = right;
        introduceViewLp.leftMargin = titleMargin;
        introduceViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        introduceViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(introduceView, introduceViewLp);

        permissionDivider = new TextView(this.getContext());
        permissionDivider.setId(View.generateViewId());
        LayoutParams permissionDividerLp = new LayoutParams(dividerWidth, dividerHeight);
        permissionDividerLp.leftMargin = titleMargin;
        permissionDividerLp.addRule(RelativeLayout.LEFT_OF, introduceView.getId());
        // In style 0 each divider is aligned to the top with a 4 dp offset instead of being
        // centred vertically. The same choice is repeated for all four dividers.
        if (displayStyle == 0) {
            permissionDividerLp.topMargin = ScreenUtils.dpToPx(this.getContext(), 4.0f);
        } else {
            permissionDividerLp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        this.addView(permissionDivider, permissionDividerLp);

        permissionView = new TextView(this.getContext());
        permissionView.setId(View.generateViewId());
        permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        permissionView.setText(R.string.mobad_permissions);
        LayoutParams permissionViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (displayStyle == 2) {
            permissionView.setTextColor(Color.parseColor(introduceColorCompact));
        }else {
            permissionView.setTextColor(Color.parseColor(introduceColor));
        }
        permissionViewLp.leftMargin = titleMargin;
        permissionViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        permissionViewLp.addRule(RelativeLayout.LEFT_OF, permissionDivider.getId());
        this.addView(permissionView, permissionViewLp);

        privacyDivider = new TextView(this.getContext());
        privacyDivider.setId(View.generateViewId());
        LayoutParams privacyDividerLp = new LayoutParams(dividerWidth, dividerHeight);
        privacyDividerLp.leftMargin = titleMargin;
        privacyDividerLp.addRule(RelativeLayout.LEFT_OF, permissionView.getId());
        if (displayStyle == 0) {
            privacyDividerLp.topMargin = ScreenUtils.dpToPx(this.getContext(), 4.0f);
        } else {
            privacyDividerLp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        this.addView(privacyDivider, privacyDividerLp);

        privacyView = new TextView(this.getContext());
        privacyView.setId(View.generateViewId());
        if (displayStyle == 2) {
            privacyView.setTextColor(Color.parseColor(introduceColorCompact));
        }else {
            privacyView.setTextColor(Color.parseColor(introduceColor));
        }
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        privacyView.setText(R.string.mobad_privacy);
        LayoutParams privacyViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        privacyViewLp.leftMargin = titleMargin;
        privacyViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        privacyViewLp.addRule(RelativeLayout.LEFT_OF, privacyDivider.getId());
        this.addView(privacyView, privacyViewLp);
        descDivider = new TextView(this.getContext());
        descDivider.setId(View.generateViewId());
        LayoutParams descDividerViewLp = new LayoutParams(dividerWidth, dividerHeight);
        descDividerViewLp.leftMargin = titleMargin;
        descDividerViewLp.addRule(RelativeLayout.LEFT_OF, privacyView.getId());
        if (displayStyle == 0) {
            descDividerViewLp.topMargin = ScreenUtils.dpToPx(this.getContext(), 4.0f);
        } else {
            descDividerViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        this.addView(descDivider, descDividerViewLp);

        //描述
        descView = new TextView(this.getContext());
        descView.setId(View.generateViewId());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        //maxWidth
        descView.setMaxWidth(descMaxWidth);
        // valueOf throws IllegalArgumentException unless the looked-up name exactly matches a
        // TextUtils.TruncateAt constant.
        descView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        descView.setSingleLine(true);
        LayoutParams descViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descViewLp.leftMargin = titleMargin;
        descViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        descViewLp.addRule(RelativeLayout.LEFT_OF, descDivider.getId());
        this.addView(descView, descViewLp);

        //描述和标题间的竖线
        titleDivider = new TextView(this.getContext());
        titleDivider.setId(View.generateViewId());
        LayoutParams titleDividerLp = new LayoutParams(dividerWidth, dividerHeight);
        titleDividerLp.leftMargin = titleMargin;
        // titleDivider is anchored to descView, which closes the chain between the title and the
        // description.
        titleDividerLp.addRule(RelativeLayout.LEFT_OF, this.descView.getId());
        if (displayStyle == 0) {
            titleDividerLp.topMargin = ScreenUtils.dpToPx(this.getContext(), 4.0f);
        } else {
            titleDividerLp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        this.addView(titleDivider, titleDividerLp);

        // The title is added last because its LEFT_OF anchor, titleDivider, must already be a
        // child. Its left margin mirrors the introduce view's right margin.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        LayoutParams titleViewlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (displayStyle == 2) {
            titleViewlp.leftMargin = ScreenUtils.dpToPx(this.getContext(), 16.0f);
        } else {
            titleViewlp.leftMargin = ScreenUtils.dpToPx(this.getContext(), 22.0f);
        }
        titleViewlp.addRule(RelativeLayout.LEFT_OF, titleDivider.getId());
        titleView.setSingleLine(true);

        titleViewlp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(titleView, titleViewlp);
        // A second styling pass runs once all views exist. It colors the description like the
        // title and paints the four dividers: style 1 uses dividerColor backgrounds and style 2
        // uses the compact title color. Style 0 adds shadows to every text view except the title,
        // which got its shadow earlier, and has ViewStyler draw the dividers using titleColor and
        // shadowColor.
        if (displayStyle == 1) {
            descView.setTextColor(Color.parseColor(titleColor));

            titleDivider.setBackgroundColor(Color.parseColor(dividerColor));
            descDivider.setBackgroundColor(Color.parseColor(dividerColor));
            privacyDivider.setBackgroundColor(Color.parseColor(dividerColor));
            permissionDivider.setBackgroundColor(Color.parseColor(dividerColor));
        } else if (displayStyle == 0) {
            descView.setTextColor(Color.parseColor(titleColorDark));
            descView.setShadowLayer(1.0f, 0.0f, titleShadowDy, Color.parseColor(shadowColor));
            privacyView.setShadowLayer(1.0f, 0.0f, titleShadowDy, Color.parseColor(shadowColor));
            permissionView.setShadowLayer(1.0f, 0.0f, titleShadowDy, Color.parseColor(shadowColor));
            introduceView.setShadowLayer(1.0f, 0.0f, titleShadowDy, Color.parseColor(shadowColor));
            ViewStyler.applyShadowStyle(titleDivider, Color.parseColor(titleColor), 1, Color.parseColor(shadowColor), 1, 0, titleShadowDy);
            ViewStyler.applyShadowStyle(descDivider, Color.parseColor(titleColor), 1, Color.parseColor(shadowColor), 1, 0, titleShadowDy);
            ViewStyler.applyShadowStyle(privacyDivider, Color.parseColor(titleColor), 1, Color.parseColor(shadowColor), 1, 0, titleShadowDy);
            ViewStyler.applyShadowStyle(permissionDivider, Color.parseColor(titleColor), 1, Color.parseColor(shadowColor), 1, 0, titleShadowDy);
        }   else if (displayStyle == 2) {
            descView.setTextColor(Color.parseColor(titleColorCompact));
            titleDivider.setBackgroundColor(Color.parseColor(titleColorCompact));
            descDivider.setBackgroundColor(Color.parseColor(titleColorCompact));
            privacyDivider.setBackgroundColor(Color.parseColor(titleColorCompact));
            permissionDivider.setBackgroundColor(Color.parseColor(titleColorCompact));
        }

        //介绍点击事件
        ClickListener introduceClick = new ClickListener() {
            @Override
            public void onViewClick(View v, final int[] clickArea) {
                if (listener != null) {
                    listener.onIntroduceClick(v, clickArea);
                }
            }
        };
        ClickListener.attach(introduceView, introduceClick);

        //权限点击事件
        ClickListener permissionClick = new ClickListener() {
            @Override
            public void onViewClick(View v, final int[] clickArea) {
                if (listener != null) {
                    listener.onPermissionClick(v, clickArea);
                }
            }
        };
        ClickListener.attach(permissionView, permissionClick);

        //隐私点击事件
        ClickListener privacyClick = new ClickListener() {
            @Override
            public void onViewClick(View v, final int[] clickArea) {
                if (listener != null) {
                    listener.onPrivacyClick(v, clickArea);
                }
            }
        };
        ClickListener.attach(privacyView, privacyClick);
    }

    /**
     * Style 2 with the 70 dp description width.
     */
    public static AppInfoView createCompact(final Context context) {
        return new AppInfoView(context, 2, false);
    }

    /**
     * Style 0 with the 70 dp description width.
     */
    public static AppInfoView createDark(final Context context) {
        return new AppInfoView(context, 0, false);
    }

    /**
     * Style 0 with the 150 dp description width.
     */
    public static AppInfoView createDarkWide(final Context context) {
        return new AppInfoView(context, 0, true);
    }

    /**
     * Replaces the listener used by all three click handlers and logs the new value.
     */
    public void setListener(final AdTemplate.TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        this.listener = listener;
    }

    /**
     * A null or empty argument leaves the current text unchanged, so either field can be updated
     * alone. The view null checks always pass after construction, since initViews always creates
     * both views.
     */
    public void setTitleAndDesc(final String title, final String desc) {
        if (!TextUtils.isEmpty(title)  && titleView != null) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(desc)  && descView != null) {
            descView.setText(desc);
        }
    }
}
