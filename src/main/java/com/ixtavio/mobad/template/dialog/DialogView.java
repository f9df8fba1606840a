/*
 * DialogView builds a dialog-style ad template: a rounded content container with a close button, a
 * row of optional badges or a top bar, and a second, initially hidden layout of the same shape.
 * The constructors store orientation, displayType and the useAltSize flag, then call initViews,
 * which creates every child and leaves the container and close button invisible. A caller then
 * uses setListener, setContent and bindData; bindData picks the template data, shows the
 * container, binds the extra text and badges, and plays the enter animation only on the first
 * successful bind. Close-button presses go through touchListener, which either forwards the press
 * at once or fades the dialog out first and delivers the press afterwards. cancelAnimations ends
 * any animator that has been created.
 */
package com.ixtavio.mobad.template.dialog;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.AdTemplate2.TemplateListener;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.matview.ComplianceView;
import com.ixtavio.mobad.template.matview.IconView;

public class DialogView extends BaseTemplateView implements TemplateContainer {
    private ComplianceView fallbackImageView;
    private CompactComplianceView titleDescView;
    private BaseTextView closeButton;
    private RoundLayout roundContainer;

    /**
     * Created only when displayType is 1; otherwise iconView or videoView is created instead, so
     * code touching these three views follows the same branches.
     */
    private SoundBarView topBannerView;
    private IconView iconView;
    private LabelView videoView;

    private RoundLayout landscapeImageContainer;
    private BaseTextView landscapeCloseButton;
    private RelativeLayout wrapperLayout;
    private RelativeLayout landscapeLayout;

    private int templateType;
    private ImageLoader adInfo;
    private int orientation;
    private int displayType;
    private boolean useAltSize = false;
    /**
     * Kept in a field so cancelAnimations can end a fade that is still running.
     */
    private ObjectAnimator dismissAnimator;

    private View contentView;
    /**
     * Package-private so the anonymous touchListener and the bind methods share it; it is null
     * until setListener is called.
     */
    TemplateListener adListener;
    /**
     * Null until the first successful bindData; several branches treat null as meaning "first
     * bind".
     */
    TemplateData currentData;

    private AnimatorSet enterAnimatorSet;
    private AnimatorSet exitAnimatorSet;
    private AnimatorSet fadeAnimatorSet;

    public DialogView(Context context, int orientation, int displayType, ImageLoader adInfo, boolean useAltSize) {
        super(context);
        this.adInfo = adInfo;
        this.orientation = orientation;
        this.displayType = displayType;
        this.useAltSize = useAltSize;
        initViews();
    }

    /**
     * Maps isDark onto displayType, true giving 1 and false giving 0, so the dark case takes every
     * displayType == 1 branch below.
     */
    public DialogView(Context context, int orientation, boolean isDark, ImageLoader adInfo, boolean useAltSize, int templateType) {
        super(context);
        this.adInfo = adInfo;
        this.orientation = orientation;
        this.displayType = isDark ? 1 : 0;
        this.useAltSize = useAltSize;
        this.templateType = templateType;
        initViews();
    }

    /**
     * Attached to both close buttons as click and touch listener, so each press on either button
     * ends up here.
     */
    private ClickListener touchListener = new ClickListener() {
        @Override
        public void onTouchPosition(View view, int[] posInfo) {
            // The extra of the current data decides whether the press is forwarded directly or after hiding
            String lookupArg = "";
            // Starts from a default value; an entry in the current data's extraParams replaces it
            // only when the key is present, so with no bound data the default is what gets
            // compared.
            String extraValue = StringLookup.lookup("", lookupArg);
            if (currentData != null && currentData.extraParams.containsKey(StringLookup.lookup("", lookupArg))) {
                extraValue = currentData.extraParams.get(StringLookup.lookup("", lookupArg));
            }
            // On a match the press goes straight to adListener with the view still visible;
            // otherwise the press is wrapped in a PendingTouch and handed to hideWithAnimation,
            // which calls its run2 after the fade has finished.
            if (StringLookup.lookup("", lookupArg).equals(extraValue)) {
                if (adListener != null) {
                    adListener.onViewPress(view, posInfo);
                }
            } else {
                hideWithAnimation(new PendingTouch(this, view, posInfo));
            }
        }
    };

    /**
     * The text view is placed every time, but addViewAboveBottom adds it only once and leaves it
     * invisible until text is available.
     */
    private void bindExtra(AdExtra adExtra) {
        if (titleDescView != null) {
            addViewAboveBottom(titleDescView);
        }

        if (adExtra == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        // The bottom view and its text are set up only while currentData is still null, that is,
        // during the first bindData; later binds only log and keep the first extra.
        if (currentData == null) {
            String title = adExtra.key;
            String desc = adExtra.value;
            if (fallbackImageView != null) {
                addBottomView(fallbackImageView);
                fallbackImageView.setInfo(orientation, title, desc);
            }

            // Shown only when both title and desc are non-empty; otherwise it stays invisible from
            // addViewAboveBottom.
            if (titleDescView != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                titleDescView.setVisibility(VISIBLE);
                titleDescView.setInfo(title, desc);
            }
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * 展示内容
     */
    private void showDialogContent(TemplateData data) {
        // The displayType 1 branch adds topBannerView across the top of this view; every other
        // displayType puts a small badge inside roundContainer instead.
        if (displayType == 1) {
            // Listener and layout are applied only when the view is first added, so a listener set
            // after the first bind does not reach it.
            if (indexOfChild(topBannerView) < 0) {
                topBannerView.setClickHandler(adListener);
                if (orientation == 1) {
                    // In orientation 1 the bar width is the screen height minus 20dp, and it sits
                    // 14dp from the top; otherwise it spans the full width 38dp from the top.
                    int expertWidth = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dpToPx(getContext(), 20);
                    LayoutParams params = new LayoutParams(expertWidth, ScreenUtils.dpToPx(getContext(), 28));
                    params.addRule(ALIGN_PARENT_TOP);
                    params.topMargin = ScreenUtils.dpToPx(getContext(), 14);
                    addView(topBannerView, params);
                } else {
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 28));
                    params.addRule(ALIGN_PARENT_TOP);
                    params.topMargin = ScreenUtils.dpToPx(getContext(), 38);
                    addView(topBannerView, params);
                }
                topBannerView.bringToFront();
            }
            // useAltSize picks labelImage over logoImage; the other arguments are the same in both
            // calls.
            if (useAltSize) {
                topBannerView.bindData(data.showLogo, data.volumeMode, data.videoUrl, data.showLabel, data.labelImage, data.title);
            } else {
                topBannerView.bindData(data.showLogo, data.volumeMode, data.videoUrl, data.showLabel, data.logoImage, data.title);
            }
        } else {
            // The badge is 14dp tall and inset 12dp from the top and left of the rounded
            // container.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 14));
            params.topMargin = ScreenUtils.dpToPx(getContext(), 12);
            params.leftMargin = ScreenUtils.dpToPx(getContext(), 12);
            if (useAltSize) {
                // Added to roundContainer only when not already a child. setContent clears
                // roundContainer when it gets a new view, so the badge is re-added on the next
                // bindData.
                if (roundContainer.indexOfChild(videoView) < 0) {
                    videoView.setListener(adListener);
                    roundContainer.addView(videoView, params);
                    videoView.bringToFront();
                }
                videoView.showStyled(data.showLogo, data.showLabel, data.labelImage, data.title);
            } else {
                if (roundContainer.indexOfChild(iconView) < 0) {
                    iconView.setListener(adListener);
                    roundContainer.addView(iconView, params);
                    iconView.bringToFront();
                }
                iconView.showIcon(data.showLogo, data.showLabel, data.logoImage, data.title);
            }
        }
    }

    /**
     * Runs a 150ms animation on this view from 1 to 0, then hands control to the listener.
     */
    private void hideWithAnimation(final OnHideListener listener) {
        String propertyName = StringLookup.lookup("", "");
        dismissAnimator = ObjectAnimator.ofFloat(this, propertyName, 1.0f, 0.0f);

        Interpolator interpolator = PathInterpolatorCompat.create(0.1f, 0.0f, 0.9f, 1.0f);
        dismissAnimator.setInterpolator(interpolator);
        dismissAnimator.setDuration(150);
        dismissAnimator.start();

        // Added after start, which still catches the end because the animation finishes on a later
        // frame.
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removed so a later end() from cancelAnimations on the same animator does not run
                // the listener again.
                dismissAnimator.removeListener(this);
                if (listener != null) {
                    // run2 is posted through ThreadUtil rather than called inside the animator
                    // callback.
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.run2();
                        }
                    });
                }

            }
        });
    }

    public interface OnHideListener {
        void run2();
    }

    /**
     * 添加视图到底部
     */
    private void addBottomView(View view) {
        // The guard keeps repeated calls from adding the view twice; the view is centred 14dp
        // above the bottom edge.
        if (indexOfChild(view) < 0) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.bottomMargin = ScreenUtils.dpToPx(this.getContext(), 14);
            addView(view, params);
        }
    }

    /**
     * 获取弹框内容宽
     */
    private int getContentWidth() {
        // Values are in dp and are converted by the caller. templateType 12 wins over displayType;
        // for example displayType 0 with orientation 1 gives 272, and any displayType outside 0 to
        // 3 gives 0, which makes the container zero-wide.
        int width = 0;

        if (templateType == 12) {
            width =  orientation == 1 ? 458 : 258;
        } else if (displayType == 1) {
            width = orientation == 1 ? 458 : 258;
        } else if (displayType == 0) {
            width = orientation == 1 ? 272 : 258;
        } else if (displayType == 2) {
            width = orientation == 1 ? 458 : 258;
        } else if (displayType == 3) {
            width = orientation == 1 ? 272 : 258;
        }
        return width;
    }

    /**
     * 添加控件到下方
     */
    private void addViewAboveBottom(View child) {
        // A 16dp full-width spacer is pinned to the bottom and the child is placed above it by the
        // spacer's generated id, so the spacer needs its id before the rules are built.
        if (indexOfChild(child) < 0) {
            int topPadding = ScreenUtils.dpToPx(getContext(), 16);
            View topPaddingTarget = new View(getContext());
            topPaddingTarget.setId(View.generateViewId());

            LayoutParams paddingParams = new LayoutParams(LayoutParams.MATCH_PARENT, topPadding);
            paddingParams.addRule(ALIGN_PARENT_BOTTOM);
            paddingParams.addRule(CENTER_HORIZONTAL);

            LayoutParams childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            childParams.addRule(CENTER_HORIZONTAL);
            childParams.addRule(ABOVE, topPaddingTarget.getId());
            // Starts invisible so it keeps its layout space, and bindExtra reveals it only when
            // there is text to show.
            child.setVisibility(INVISIBLE);
            addView(topPaddingTarget, paddingParams);
            addView(child, childParams);
        }
    }

    /**
     * 获取弹框内容高
     */
    private int getContentHeight() {
        // Pairs with getContentWidth: for example templateType 12 in orientation 0 gives 258 by
        // 400 dp, and displayType 0 in orientation 1 gives 272 by 262 dp.
        int height = 0;
        if (templateType == 12) {
            height =  orientation == 1 ? 258 : 400;
        } else if (displayType == 1) {
            height = orientation == 1 ? 258 : 458;
        } else if (displayType == 0) {
            height = orientation == 1 ? 262 : 401;
        } else if (displayType == 2) {
            height = orientation == 1 ? 258 : 458;
        } else if (displayType == 3) {
            height = orientation == 1 ? 262 : 401;
        }
        return height;
    }

    private void initViews() {
        // Lets children draw outside this view's bounds.
        setClipChildren(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        // Makes the root consume touches, so presses on the dim area are not passed to views
        // behind the dialog.
        setClickable(true);

        wrapperLayout = new RelativeLayout(getContext());
        // 初始化容器
        roundContainer = new RoundLayout(this.getContext());
        roundContainer.init(ScreenUtils.dpToPx(getContext(), 16));
        roundContainer.setId(View.generateViewId());
        // Both sizes depend on orientation, displayType and templateType, which the constructors
        // must set before calling initViews.
        int contentWidth = getContentWidth();
        int contentHeight = getContentHeight();
        LayoutParams containerParams = new LayoutParams(ScreenUtils.dpToPx(getContext(), contentWidth), ScreenUtils.dpToPx(getContext(), contentHeight));
        // In orientation 1 the container is centred directly in this view and the close button
        // sits to its right; otherwise both are stacked inside wrapperLayout, which is centred as
        // a whole.
        if (orientation == 1) {
            containerParams.addRule(CENTER_IN_PARENT);
            this.addView(roundContainer, containerParams);
        } else {
            wrapperLayout.addView(roundContainer, containerParams);
        }

        // 初始化关闭按钮
        closeButton = new BaseTextView(this.getContext());
        closeButton.setBackgroundResource(R.drawable.opos_mobad_dialog_close);
        closeButton.setOnClickListener(touchListener);
        closeButton.setOnTouchListener(touchListener);
        int closeSize = ScreenUtils.dpToPx(this.getContext(), 48);
        LayoutParams closeButtonLP = new LayoutParams(closeSize, closeSize);
        if (orientation == 1) {
            closeButtonLP.addRule(RIGHT_OF, roundContainer.getId());
            closeButtonLP.addRule(CENTER_VERTICAL);
            closeButtonLP.leftMargin = ScreenUtils.dpToPx(getContext(), 22);
            this.addView(closeButton, closeButtonLP);
        } else {
            closeButtonLP.addRule(BELOW, roundContainer.getId());
            closeButtonLP.addRule(CENTER_HORIZONTAL);
            closeButtonLP.topMargin = ScreenUtils.dpToPx(getContext(), 22);
            wrapperLayout.addView(closeButton, closeButtonLP);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            this.addView(wrapperLayout, layoutParams);
        }

        ///////////////////// 容器组件初始化
        if (useAltSize) {
            titleDescView = new CompactComplianceView(getContext(), StringLookup.lookup("", ""));
        } else {
            fallbackImageView = new ComplianceView(getContext());
        }

        if (displayType == 1) {
            topBannerView = new SoundBarView(getContext(), useAltSize, adInfo);
        } else {
            if (useAltSize) {
                videoView = LabelView.newInstance(getContext(), 0, 0, adInfo);
            } else {
                iconView = IconView.create(getContext(), adInfo);
            }
        }

        initLandscapeLayout();

        // Both stay hidden until bindData receives usable data, so an unbound dialog shows no
        // empty frame.
        closeButton.setVisibility(INVISIBLE);
        roundContainer.setVisibility(INVISIBLE);
    }

    /**
     * 横屏或竖屏显示的视图
     */
    private void initLandscapeLayout() {
        // Sizes in dp: orientation 0 gives a tall 320 by 619 box, any other value a wide 489 by
        // 275 box.
        int topWidth = orientation == 0 ? 320 : 489;
        int topHeight = orientation == 0 ? 619 : 275;
        landscapeLayout = new RelativeLayout(getContext());
        landscapeImageContainer = new RoundLayout(getContext());
        landscapeImageContainer.init();
        landscapeImageContainer.init(ScreenUtils.dpToPx(getContext(), 16));
        landscapeImageContainer.setId(View.generateViewId());
        landscapeImageContainer.setBackgroundColor(Color.WHITE);
        landscapeImageContainer.setVisibility(VISIBLE);
        LayoutParams containerParams = new LayoutParams(ScreenUtils.dpToPx(getContext(), topWidth), ScreenUtils.dpToPx(getContext(), topHeight));
        landscapeLayout.addView(landscapeImageContainer, containerParams);

        landscapeCloseButton = new BaseTextView(getContext());
        landscapeCloseButton.setVisibility(VISIBLE);
        landscapeCloseButton.setBackgroundResource(R.drawable.opos_mobad_dialog_close);
        landscapeCloseButton.setOnClickListener(touchListener);
        landscapeCloseButton.setOnTouchListener(touchListener);
        int closeSize = ScreenUtils.dpToPx(this.getContext(), 48);
        LayoutParams LP = new LayoutParams(closeSize, closeSize);
        // Uses the same rule as the main close button: to the right of the box in orientation 1,
        // below it otherwise, 22dp away.
        if (orientation == 1) {
            LP.addRule(RIGHT_OF, landscapeImageContainer.getId());
            LP.addRule(CENTER_VERTICAL);
            LP.leftMargin = ScreenUtils.dpToPx(getContext(), 22);
        } else {
            LP.addRule(BELOW, landscapeImageContainer.getId());
            LP.addRule(CENTER_HORIZONTAL);
            LP.topMargin = ScreenUtils.dpToPx(getContext(), 22);
        }
        landscapeLayout.addView(landscapeCloseButton, LP);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        // The whole layout is added invisible and centred on top of this view.
        landscapeLayout.setVisibility(INVISIBLE);
        this.addView(landscapeLayout, layoutParams);
    }

    private void playEnterAnimation() {
        String propertyName = StringLookup.lookup("", "");
        // The root animator runs from 0 to 1, and the two container animators from 0.8 to 1. All
        // three run together for 250ms, and only the root animator gets the path interpolator.
        ObjectAnimator rootAnimator = ObjectAnimator.ofFloat(this, propertyName, 0.0f, 1.0f);
        Interpolator interpolator = PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1);
        rootAnimator.setInterpolator(interpolator);
        ObjectAnimator firstContainerAnimator = ObjectAnimator.ofFloat(roundContainer, StringLookup.lookup("", ""), 0.8f, 1f);
        ObjectAnimator secondContainerAnimator = ObjectAnimator.ofFloat(roundContainer, StringLookup.lookup("", ""), 0.8f, 1f);
        enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.playTogether(rootAnimator, firstContainerAnimator, secondContainerAnimator);
        enterAnimatorSet.setDuration(250);
        enterAnimatorSet.start();
    }

    @Override
    public ViewGroup getTemplateView() {
        return this;
    }

    @Override
    public void setContent(final View adView) {
        // A null view is ignored and the previous content stays.
        if (adView == null) {
            return;
        }
        contentView = adView;
        if (roundContainer.indexOfChild(adView) < 0) {
            // Clears every child of the container, including any badge showDialogContent added,
            // before the new view fills it.
            roundContainer.removeAllViews();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            roundContainer.addView(adView, params);
        }
    }

    /**
     * Call this before the first bindData: badges and the top bar take the listener only when they
     * are first added.
     */
    @Override
    public void setListener(TemplateListener adListener) {
        this.adListener = adListener;
        if (fallbackImageView != null) {
            fallbackImageView.setListener(adListener);
        }
        if (titleDescView != null) {
            titleDescView.setListener(adListener);
        }
    }

    @Override
    public void bindData(TemplateBuilder builder) {
        TemplateData data;
        // A null builder, and below a null template, both report error code 1 and leave the views
        // hidden.
        if (builder == null) {
            Logger2.error("", StringLookup.lookup("", ""));
            if (adListener != null) {
                adListener.onError(1);
            }
            return;
        }
        // displayType 1 asks the builder for the video template; the other types use its plain
        // data.
        if (displayType == 1) {
            data = builder.buildVideoTemplate();
        } else {
            data = builder.getData();
        }
        if (data == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (adListener != null) {
                adListener.onError(1);
            }
            return;
        }
        if (closeButton != null && closeButton.getVisibility() != VISIBLE) {
            closeButton.setVisibility(VISIBLE);
        }
        if (roundContainer != null && roundContainer.getVisibility() != VISIBLE) {
            roundContainer.setVisibility(VISIBLE);
        }
        // Runs before currentData is updated, so on the first bind bindExtra still sees null and
        // fills in the bottom text.
        bindExtra(data.adExtra);
        showDialogContent(data);

        // The enter animation plays only on the first successful bind; the assignment after it
        // must stay last for that check to work.
        if (currentData == null) {
            playEnterAnimation();
        }
        currentData = data;
    }

    @Override
    public void cancelAnimations() {
        // end() jumps each animator to its final value and fires its end listeners, so a pending
        // hide still delivers its press.
        if (enterAnimatorSet != null) {
            enterAnimatorSet.end();
        }
        if (dismissAnimator != null) {
            dismissAnimator.end();
        }
        if (exitAnimatorSet != null) {
            exitAnimatorSet.end();
        }
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.end();
        }
    }
}
