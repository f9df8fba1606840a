/*
 * Builds a cover that pairs an ImageView with an EndPageView styled by an integer template type,
 * and forwards user interaction to a TemplateListener. The constructor starts the view invisible
 * and transparent, then builds and lays out both views before wiring the listeners. Clicks on the
 * cover go to onViewClick, clicks on the content view go to onContentClick, and view events from
 * either are logged verbosely and then passed to onViewEvent. Each handler reads the listener
 * field when it fires, so setListener may come after construction, and events are dropped while it
 * is null. Attaching to a window makes the view visible and runs an 180 ms animation.
 */
package com.ixtavio.mobad.template.dialog;

import app.strings.StringLookup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2.TemplateListener;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.dialog.style.StyleConfig;

public class TemplateCoverView extends BaseTemplateView {
    EndPageView content;

    ImageView imageView;

    private TemplateListener listener;

    private int templateType;

    /**
     * templateType has to be assigned before initViews, because initContentView and layoutViews
     * both switch on it.
     */
    public TemplateCoverView(Context context, int templateType) {
        super(context);
        // The view stays invisible until startEnterAnimation sets it visible on the main thread.
        setVisibility(INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);

        this.templateType = templateType;
        initViews();

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClickEvent(View v, int[] adExtras) {
                if (listener != null) {
                    listener.onViewClick(v, adExtras);
                }
            }
        };
        setOnClickListener(clickListener);
        // One ClickListener instance serves as both the click listener and the touch listener of
        // the cover itself.
        setOnTouchListener(clickListener);

        setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int index, boolean visible) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + index
                        + StringLookup.lookup("", "") + visible + StringLookup.lookup("", "")
                        + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, index, visible);
                }
            }
        });
    }

    /**
     * Factory names map to type codes: 0 and 2 are full, 1 and 3 place the content below the
     * image, and 2 and 3 pass false as the last style flag where 0 and 1 pass true; 4 and 5 both
     * reach the default style and the full layout, so they build identical views.
     */
    public static TemplateCoverView createFullStyleFlat(Context context) {
        return new TemplateCoverView(context, 2);
    }

    public static TemplateCoverView createImageTopStyleFlat(Context context) {
        return new TemplateCoverView(context, 3);
    }

    public static TemplateCoverView createFullStyle(Context context) {
        return new TemplateCoverView(context, 0);
    }

    public static TemplateCoverView createImageTopStyle(Context context) {
        return new TemplateCoverView(context, 1);
    }

    public static TemplateCoverView createLargeStyle(Context context) {
        return new TemplateCoverView(context, 4);
    }

    public static TemplateCoverView createLargeStyleAlt(Context context) {
        return new TemplateCoverView(context, 5);
    }

    private void startEnterAnimation() {
        // The animator is created on the calling thread, but it is started on the main thread in
        // the same runnable that makes the view visible, so the view appears as the animation runs
        // from 0 to 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), 0, 1);
        animator.setDuration(180);
        animator.setInterpolator(PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f));

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                animator.start();
            }
        });
    }

    private void initContentView() {
        EndPageView.EndPageStyle endPageStyle;
        // Cases 0 to 3 share the sizes 60, 14, 12 and 1 and differ only in layout style and the
        // final flag; any other type, 4 and 5 included, gets 64, 18 and 14 with the full style and
        // true.
        switch (this.templateType) {
            case 0:
                endPageStyle = new EndPageView.EndPageStyle(60,14,12,1,
                        EndPageView.EndPageStyle.STYLE_FULL, true);
                endPageStyle.setTheme(StyleConfig.Theme.DEFAULT);
                this.content = new EndPageView(getContext(), endPageStyle);
                break;
            case 1:
                endPageStyle = new EndPageView.EndPageStyle(60,14,12,1,
                        EndPageView.EndPageStyle.STYLE_BELOW_IMAGE, true);
                endPageStyle.setTheme(StyleConfig.Theme.DEFAULT);
                this.content = new EndPageView(getContext(), endPageStyle);
                break;
            case 2:
                endPageStyle = new EndPageView.EndPageStyle(60, 14, 12, 1,
                        EndPageView.EndPageStyle.STYLE_FULL, false);
                endPageStyle.setTheme(StyleConfig.Theme.DEFAULT);
                this.content = new EndPageView(getContext(), endPageStyle);
                break;
            case 3:
                endPageStyle = new EndPageView.EndPageStyle(60,14,12,1,
                        EndPageView.EndPageStyle.STYLE_BELOW_IMAGE, false);
                endPageStyle.setTheme(StyleConfig.Theme.DEFAULT);
                this.content = new EndPageView(getContext(), endPageStyle);
                break;
            default:
                endPageStyle = new EndPageView.EndPageStyle(64,18,14,1,
                        EndPageView.EndPageStyle.STYLE_FULL, true);
                endPageStyle.setTheme(StyleConfig.Theme.DEFAULT);
                this.content = new EndPageView(getContext(), endPageStyle);
                break;
        }

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClickEvent(View v, int[] adExtras) {
                if (listener != null) {
                    listener.onContentClick(v, adExtras);
                }
            }
        };
        // Giving the inner content view its own listeners routes clicks on it to onContentClick,
        // kept apart from the cover's onViewClick.
        content.getContentView().setOnClickListener(clickListener);
        content.getContentView().setOnTouchListener(clickListener);

        ViewEventListener viewEventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int index, boolean visible) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + index
                        + StringLookup.lookup("", "") + visible + StringLookup.lookup("", "")
                        + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, index, visible);
                }
            }
        };
        content.getContentView().setViewEventListener(viewEventListener);
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        // The generated id lets the BELOW rule in layoutViews point at the image.
        imageView.setId(View.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // content must exist before layoutViews adds it to the hierarchy.
        initContentView();
        layoutViews();
    }

    // Types 1 and 3 place the content below a 145dp image; the others stack both views full size.
    private void layoutViews() {
        // A type outside 0 to 5 matches no case here, so neither child is added, even though
        // initContentView still built a content view.
        switch (this.templateType) {
            case 0:
            case 2:
            case 4:
            case 5:
                LayoutParams contentParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The image is added first, so the full-size content that follows is drawn over
                // it.
                addView(imageView, contentParam);
                LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(content, param2);
                break;
            case 1:
            case 3:
                contentParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(getContext(), 145));
                contentParam.addRule(ALIGN_PARENT_TOP);
                addView(imageView, contentParam);
                RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                textParam.addRule(BELOW, imageView.getId());
                addView(content, textParam);
                break;
        }
    }

    public void bindTexts(String desc, String title, String btn2Text) {
        // The last argument is always 0 on this path.
        content.setTexts(desc, title, btn2Text, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation starts on every attach, so detaching and reattaching the view plays it
        // again.
        startEnterAnimation();
    }

    public void release() {
        if (content != null) {
            content.release();
        }
    }

    public void setImage(Bitmap bitmap) {
        // A null bitmap releases the content instead of passing null through; the bitmap goes to
        // the content view, not to imageView.
        if (bitmap != null) {
            content.setImage(bitmap);
        } else {
            content.release();
        }
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }
}
