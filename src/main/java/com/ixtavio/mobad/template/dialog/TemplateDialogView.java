/*
 * Builds a dialog ad view: a white rounded content box with a close button below it, plus a label
 * view, compliance text and, in the compact style, a sound bar. The constructor fixes the style
 * and the image-text mode and builds every view hidden. bindData turns a TemplateBuilder into
 * TemplateData, reveals the box and close button, attaches the extra-text and label views once
 * each, and plays the enter animation on the first successful bind. Taps on either close button go
 * through touchListener, and setListener must precede the first bindData.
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
import android.widget.RelativeLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.matview.ComplianceView;
import com.ixtavio.mobad.template.matview.IconView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * 弹窗模板视图
 */
public class TemplateDialogView extends BaseTemplateView implements TemplateContainer {

    /**
     * The style can be any int from the first constructor. computeHeight and computeWidth size
     * styles 2 and 3 like STYLE_STANDARD, and bindData treats every style other than STYLE_COMPACT
     * as the image template.
     */
    private static final int STYLE_STANDARD = 0;
    /** 带声音控制条的样式 */
    private static final int STYLE_COMPACT = 1;

    // 样式
    private int style;

    // 弹窗主体内容布局
    private RoundLayout contentLayout;

    // 自定义内容视图
    private View contentView;

    /**
     * Created only when useImageText is true, in place of textAdView. It is placed above a bottom
     * spacer and made visible only once both texts are present.
     */
    private CompactComplianceView imageTextView;

    /**
     * Label view for the non-compact styles when useImageText is true. It is added to the content
     * box on the first bind.
     */
    private LabelView pictureView;

    /**
     * Created only when useImageText is false. It is added at the bottom edge on the first bind.
     */
    private ComplianceView textAdView;

    // 关闭按钮
    private BaseTextView closeButton;

    /**
     * Image loader handed to whichever label view or sound bar is created.
     */
    private ImageLoader adData;

    /**
     * Label view for the non-compact styles when useImageText is false.
     */
    private IconView mediaView;

    // 声音控制条
    private SoundBarView soundBar;

    private boolean useImageText = false;

    /**
     * Holds the content box and the close button below it, and is centred in this view.
     */
    private RelativeLayout mainLayout;
    /**
     * Second rounded box, built in initSecondLayout inside secondLayout, which is added invisible.
     */
    private RoundLayout secondaryLayout;
    private RelativeLayout secondLayout;
    private BaseTextView secondCloseButton;
    /**
     * Fixed size of the second box in dp. The fields are static, so every instance shares them.
     */
    private static int contentWidth = 280;
    private static int contentHeight = 488;
    /**
     * Only the values 12 and 14 change the box size. The first constructor leaves this at 0.
     */
    private int styleVariant;

    /**
     * Kept as fields so stopAnimations can end them. Each may be null until its animation has been
     * created.
     */
    private AnimatorSet enterAnimator;
    private ObjectAnimator closeAnimator;
    private AnimatorSet exitAnimator;
    private AnimatorSet hideAnimator;

    // 点击事件处理
    AdTemplate2.TemplateListener clickHandler;
    /**
     * Shared by both close buttons as their click and touch listener.
     */
    private ClickListener touchListener = new ClickListener(){

        // 标记匹配时直接回调，否则先执行退出动画再回调
        @Override
        public void onViewClick(View view, int[] coordinates) {
            // The tag starts as a default. It is replaced by the value stored under a looked-up
            // key in extraParams, when data is bound and holds that key, so before the first bind
            // the default is what gets compared.
            String defaultTag = StringLookup.lookup("", "");
            String btnIdTag = defaultTag;
            if (templateData != null) {
                if (templateData.extraParams.containsKey(StringLookup.lookup("", ""))) {
                    btnIdTag = templateData.extraParams.get(StringLookup.lookup("", ""));
                }
            }
            if (StringLookup.lookup("", "").equals(btnIdTag)) {
                if (clickHandler != null) {
                    clickHandler.onImmediateClick(view, coordinates);
                }
            } else {
                // Otherwise the exit animation runs first. The handler field is read only when the
                // callback fires, so a handler set during the animation still receives the click.
                bindButtonInfo(()-> {
                    if (clickHandler != null) {
                        clickHandler.onClick(view, coordinates);
                    }
                });
            }
        }
    };

    // 数据对象
    TemplateData templateData;

    /**
     * Takes the style as a raw int, and styleVariant stays 0.
     */
    public TemplateDialogView(Context ctx, int style, ImageLoader adData, boolean useImageText) {
        super(ctx);
        this.adData = adData;
        this.style = style;
        this.useImageText = useImageText;
        initViews();
    }


    /**
     * Maps the flag to STYLE_COMPACT or STYLE_STANDARD. styleVariant is stored before initViews
     * because initViews reads it to size the box.
     */
    public TemplateDialogView(Context ctx, boolean isSecondLayout, ImageLoader adData, boolean useImageText, int styleVariant) {
        super(ctx);
        this.adData = adData;
        this.useImageText = useImageText;
        this.style = isSecondLayout ? STYLE_COMPACT : STYLE_STANDARD;
        this.styleVariant = styleVariant;
        initViews();
    }

    @Override
    public ViewGroup getContainer() {
        return this;
    }

    /**
     * 自定义内容视图设置
     * @param contentView
     */
    @Override
    public void setContent(View contentView) {
        // A null view is ignored, and the current content stays.
        if(contentView == null){
            return;
        }
        this.contentView = contentView;
        // Passing the same view again does nothing. A new view replaces every child of the box,
        // including a label view attached by bindTemplateData, which the indexOfChild check there
        // re-adds on the next bind.
        if(contentLayout.indexOfChild(contentView) < 0) {
            // 添加视图，清空之前的视图
            contentLayout.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(contentView,params);
        }
    }

    /**
     * 设置广告监听器
     * @param clickHandler
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener clickHandler) {
        // Only the compliance views receive the handler here. Label views and the sound bar take
        // it when they are first attached in bindTemplateData, so a later call does not reach
        // them.
        this.clickHandler = clickHandler;

        if (textAdView != null) {
            this.textAdView.setListener(clickHandler);
        }

        if (imageTextView != null) {
            this.imageTextView.setListener(clickHandler);
        }
    }

    /**
     * 绑定数据
     * @param tpBuilder 模板数据
     */
    @Override
    public void bindData(TemplateBuilder tpBuilder) {
        // Both failure paths report error code 1 and leave templateData unchanged, so a failure on
        // the first bind keeps the box and close button hidden.
        if (tpBuilder == null) {
            Logger2.error("", StringLookup.lookup("", ""));
            if (clickHandler != null) {
                clickHandler.onError(1);
            }
            return;
        }
        TemplateData tempData;
        // The compact style asks for a video template, and every other style asks for an image
        // template.
        if (style == STYLE_COMPACT) {
            tempData = tpBuilder.buildVideoTemplate();
        } else {
            tempData = tpBuilder.buildImageTemplate();
        }
        if (tempData == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (clickHandler != null) {
                clickHandler.onError(1);
            }
            return;
        }

        // 显示关闭按钮与内容布局
        if(closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if(contentLayout != null && contentLayout.getVisibility() != View.VISIBLE){
            contentLayout.setVisibility(View.VISIBLE);
        }

        // bindExtra and bindTemplateData run before templateData is assigned, so on the first bind
        // both still see null. bindExtra relies on this to set its texts only once.
        bindExtra(tempData.extra);

        // 设置模型数据展示
        bindTemplateData(tempData);

        // 首次绑定时播放进场动画
        if (this.templateData == null) {
            playEnterAnimation();
        }
        // Stored last, so any later bind skips both the enter animation and the extra texts.
        this.templateData = tempData;
    }

    /**
     * 结束动画
     */
    @Override
    public void stopAnimations() {
        // end() jumps each animation to its final value and fires its end listeners, so a pending
        // exit callback from bindButtonInfo is still posted.
        if (enterAnimator != null) {
            enterAnimator.end();
        }
        if (closeAnimator != null) {
            closeAnimator.end();
        }
        if(exitAnimator != null)exitAnimator.end();
        if(hideAnimator != null)hideAnimator.end();
    }

    /**
     * 布局初始化
     */
    private void initViews() {
        // Children may draw outside their bounds. Being clickable, this view consumes taps that
        // land outside the box instead of passing them to views beneath.
        setClipChildren(false);
        // setForceDarkAllowed exists only from API 29. Turning it off keeps forced dark mode from
        // recolouring the white box.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);

        }
        setClickable(true);

        mainLayout = new RelativeLayout(getContext());
        contentLayout = new RoundLayout(getContext());
        
        contentLayout.setRadius(ScreenUtils.dpToPx(getContext(), 16));
        contentLayout.setId(View.generateViewId());
        contentLayout.setBackgroundColor(Color.WHITE);

        // The size in dp comes from computeHeight and computeWidth. For example, STYLE_COMPACT
        // with styleVariant 0 gives a box 240 dp wide and 427 dp high.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(getContext(), computeHeight()), ScreenUtils.dpToPx(getContext(), computeWidth()));
        mainLayout.addView(contentLayout, contentLayoutParams);


        closeButton = new BaseTextView(getContext());
        closeButton.setBackgroundResource(R.drawable.opos_mobad_dialog_close_new);
        closeButton.setOnClickListener(touchListener);
        closeButton.setOnTouchListener(touchListener);

        // The close button is a 48 dp square, centred 22 dp below the box.
        int actionHeight = ScreenUtils.dpToPx(getContext(), 48);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actionHeight, actionHeight);
        params.addRule(RelativeLayout.BELOW, contentLayout.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = ScreenUtils.dpToPx(getContext(),22);
        mainLayout.addView(closeButton, params);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mainLayout, contentParams);

        // Exactly one compliance view is created, chosen by useImageText. The image-text one
        // receives a looked-up string.
        if (useImageText) {
            this.imageTextView = new CompactComplianceView(getContext(), StringLookup.lookup("", ""));
        } else {
            this.textAdView = new ComplianceView(getContext());
        }


        // The compact style shows its label through the sound bar. Otherwise one label view is
        // made, chosen by useImageText, and it is attached later in bindTemplateData.
        if(style == STYLE_COMPACT){
            soundBar = new SoundBarView(getContext(), useImageText, adData);
        }else{
            if (useImageText) {
                pictureView = LabelView.newInstance(getContext(), 0, 0, adData);
            } else {
                mediaView = IconView.createForDialog(getContext(), adData);
            }
        }

        initSecondLayout();

        // Both stay hidden until bindData succeeds, so nothing shows before data arrives.
        closeButton.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a second fixed-size box with its own close button wired to the same touchListener.
     * The group is added after mainLayout, so it sits above it, and it starts invisible.
     */
    private void initSecondLayout(){
        secondLayout = new RelativeLayout(getContext());
        secondaryLayout = new RoundLayout(getContext());
        secondaryLayout.init();
        secondaryLayout.setRadius(ScreenUtils.dpToPx(getContext(), 16));
        secondaryLayout.setId(View.generateViewId());
        secondaryLayout.setBackgroundColor(Color.WHITE);
        secondaryLayout.setVisibility(View.VISIBLE);

        // 280 by 488 dp, taken from the static fields.
        int width = ScreenUtils.dpToPx(getContext(),  contentWidth);
        int height = ScreenUtils.dpToPx(getContext(), contentHeight);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(width,height);
        secondLayout.addView(secondaryLayout,contentParams);

        secondCloseButton = new BaseTextView(getContext());
        secondCloseButton.setVisibility(View.VISIBLE);
        secondCloseButton.setBackgroundResource(R.drawable.opos_mobad_dialog_close);
        secondCloseButton.setOnClickListener(touchListener);
        secondCloseButton.setOnTouchListener(touchListener);

        int actionHeight = ScreenUtils.dpToPx(getContext(), 48);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actionHeight, actionHeight);
        params.addRule(RelativeLayout.BELOW, secondaryLayout.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = ScreenUtils.dpToPx(getContext(),22);
        secondLayout.addView(secondCloseButton, params);

        RelativeLayout.LayoutParams contentParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        secondLayout.setVisibility(View.INVISIBLE);
        addView(secondLayout, contentParams1);
    }

    /**
     * 播放进场动画
     */
    private void playEnterAnimation() {
        // All three animators run together for 250 ms: this view goes from 0 to 1, and the content
        // box goes from 0.8 to 1 on looked-up properties. The path interpolator gives a fast start
        // and a long ease-out.
        ObjectAnimator rootAnimator = ObjectAnimator.ofFloat(this,StringLookup.lookup("",""),0,1);
        rootAnimator.setInterpolator(PathInterpolatorCompat.create(0.10F, 0.0F, 0.10F, 1.00F));

        ObjectAnimator firstContentAnimator = ObjectAnimator.ofFloat(contentLayout, StringLookup.lookup("",""), 0.80f, 1.0f);
        ObjectAnimator secondContentAnimator = ObjectAnimator.ofFloat(contentLayout, StringLookup.lookup("",""), 0.80f, 1.0f);

        enterAnimator = new AnimatorSet();
        enterAnimator.playTogether(rootAnimator,firstContentAnimator, secondContentAnimator);
        enterAnimator.setDuration(250);
        enterAnimator.start();
    }

    /**
     * 绑定附加信息
     * @param extra
     */
    private void bindExtra(AdExtra extra) {
        // Called on every bind, but addTopView ignores the view once it is already a child.
        if (imageTextView != null) {
            addTopView(imageTextView);
        }
        // The texts are set only on the first bind, while templateData is still null. Later binds
        // only log.
        if (extra != null && templateData == null) {
            String title = extra.key;
            String desc = extra.value;
            if (textAdView != null) {
                addBottomView(textAdView);
                textAdView.setInfo(0, title, desc);
            }
            // The image-text view stays invisible unless both the title and the description are
            // non-empty.
            if (imageTextView != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                imageTextView.setVisibility(View.VISIBLE);
                imageTextView.setInfo(title, desc);
            }
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }
    /**
     * Returns a size in dp: 258 for styleVariant 14 or for style 0, 2 or 3, 240 for STYLE_COMPACT,
     * and 0 for any other style.
     */
    private int computeHeight(){
        if(styleVariant==14){
            return 258;
        }
        int height = 0;
        switch (style){
            case STYLE_STANDARD:
            case 2:
            case 3:
                height = 258;
                break;
            case STYLE_COMPACT:
                height = 240;
                break;
        }
        return height;
    }
    /**
     * Returns a size in dp: 458 for styleVariant 14 and 400 for 12, whatever the style. Otherwise
     * it gives 401 for style 0, 2 or 3, 427 for STYLE_COMPACT, and 0 for any other style.
     */
    private int computeWidth(){
        if(styleVariant==14){
            return 458;
        }
        if(styleVariant==12){
            return 400;
        }
        int width = 0;
        switch (style){
            case STYLE_STANDARD:
            case 2:
            case 3:
                width = 401;
                break;
            case STYLE_COMPACT:
                width = 427;
                break;
        }
        return width;
    }
    /**
     * 绑定模板数据
     * @param data
     */
    private void bindTemplateData(TemplateData data) {
        // The sound bar is attached to this view, not to the box, and only once. Later binds only
        // refresh its data.
        if (style == STYLE_COMPACT) {
            if (this.indexOfChild(soundBar) < 0) {
                // 声音控制条
                int soundHeight = ScreenUtils.dpToPx(getContext(), 49);
                View view = new View(getContext());
                view.setId(View.generateViewId());
                LayoutParams bottomViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, soundHeight);
                bottomViewParams.addRule(ALIGN_PARENT_TOP);
                bottomViewParams.addRule(CENTER_HORIZONTAL);

                LayoutParams soundLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 28));
                soundLayoutParams.addRule(CENTER_HORIZONTAL);
                soundLayoutParams.addRule(BELOW, view.getId());

                this.addView(view, bottomViewParams);
                this.addView(soundBar, soundLayoutParams);
                // The handler is passed only here, on first attach. bringToFront keeps the bar
                // drawn above the other children.
                soundBar.setClickHandler(clickHandler);
                soundBar.bringToFront();
            }
            // Image-text mode passes labelImage and the other mode passes logoImage. Every other
            // argument is the same.
            if(useImageText) {
                soundBar.bindData(data.showLogo, data.volumeMode, data.videoUrl, data.showLabel, data.labelImage, data.logoText);
            } else {
                soundBar.bindData(data.showLogo, data.volumeMode, data.videoUrl, data.showLabel, data.logoImage, data.logoText);
            }
        } else {
            // The label is 14 dp high and sits 12 dp from the top-left corner of the box.
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 14));
            labelParams.topMargin = ScreenUtils.dpToPx(getContext(), 12);
            labelParams.leftMargin =  ScreenUtils.dpToPx(getContext(), 12);
            if (useImageText) {
                // Attached once, together with the current handler. If setContent later clears the
                // box, this check lets the label be added again.
                if (contentLayout.indexOfChild(pictureView) < 0) {
                    pictureView.setListener(clickHandler);
                    contentLayout.addView(pictureView, labelParams);
                    pictureView.bringToFront();
                }
                pictureView.showStyled(data.showLogo, data.showLabel, data.labelImage, data.logoText);
            } else {
                if (contentLayout.indexOfChild(mediaView) < 0) {
                    mediaView.setListener(clickHandler);
                    contentLayout.addView(mediaView, labelParams);
                    mediaView.bringToFront();
                }
                mediaView.showStyled(data.showLogo, data.showLabel, data.logoImage, data.logoText);
            }
        }
    }

    /**
     * 底部 数据排版
     * @param view
     */
    private void addBottomView(View view) {
        // Adds the view only once, centred at the bottom, 4 dp above the edge.
        if (this.indexOfChild(view) < 0) {
            LayoutParams bottomViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomViewParams.addRule(ALIGN_PARENT_BOTTOM);
            bottomViewParams.addRule(CENTER_HORIZONTAL);
            bottomViewParams.bottomMargin = ScreenUtils.dpToPx(getContext(), 4);
            this.addView(view, bottomViewParams);
        }
    }

    /**
     * 排版到底部间隔视图上方，初始不可见
     * @param view
     */
    private void addTopView(View view) {
        // A 16 dp spacer at the bottom holds the view 16 dp above the bottom edge. The view starts
        // invisible, and bindExtra makes it visible.
        if (this.indexOfChild(view) < 0) {
            int textViewHeight = ScreenUtils.dpToPx(getContext(), 16);
            View textView = new View(getContext());
            textView.setId(View.generateViewId());
            LayoutParams bottomViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textViewHeight);
            bottomViewParams.addRule(ALIGN_PARENT_BOTTOM);
            bottomViewParams.addRule(CENTER_HORIZONTAL);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.addRule(ABOVE, textView.getId());
            view.setVisibility(View.INVISIBLE);

            this.addView(textView, bottomViewParams);
            this.addView(view, layoutParams);
        }
    }

    /**
     * 播放退出动画，结束后回调
     * @param dismissCallback
     */
    private void bindButtonInfo(DismissCallback dismissCallback) {

        int duration = 150;

        // Animates a looked-up property of this view from 1 to 0 over 150 ms.
        closeAnimator = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), 1, 0);
        closeAnimator.setInterpolator(PathInterpolatorCompat.create(0.10F, 0.00F, 0.90F, 1.00F));
        closeAnimator.setDuration(duration);
        closeAnimator.start();

        // The listener removes itself after the animation ends, then posts the callback through
        // ThreadUtil instead of running it inside the animator's end callback.
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                closeAnimator.removeListener(this);
                if (dismissCallback != null) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissCallback.onFinished();
                        }
                    });
                }
            }
        });
    }

    /**
     * 退出动画回调
     */
    public interface DismissCallback {
        /**
         * 退出动画结束后调用
         */
        void onFinished();
    }
}
