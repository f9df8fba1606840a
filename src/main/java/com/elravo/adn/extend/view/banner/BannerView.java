/*
 * Builds a banner ad from an AdBannerStrategy: bind() clears the view and creates a
 * ConstraintLayout content box with an optional rounded, stroked background. It then adds icon
 * images and one or two text lines, sets horizontal margins from the screen width, and prepares an
 * optional border animation. Fields carry measurements between these steps: icon margins and text
 * width feed the margin and size-animation math, and maxIconHeight against borderHeight decides
 * the vertical padding, so the order of calls in bind matters. Attaching starts the animator and
 * posts a TouchDelegate on the parent that widens the content box's touch area; detaching cancels
 * the animator, empties the box and removes the pending hit-rect update.
 */
package com.elravo.adn.extend.view.banner;

import app.strings.StringLookup;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.strategy.AdBannerStrategy;
import com.elravo.adn.extend.utils.ColorUtils2;
import com.elravo.adn.extend.utils.ExtendLog;
import com.elravo.adn.extend.view.widget.CacheImageView;
import com.elravo.adn.extend.view.widget.NetImageView;

import java.util.List;

/**
 * Desc: banner广告渲染view
 */
public class BannerView extends FrameLayout implements BannerRenderer {

    /**
     * Set by bind(); every build step reads it, so those steps must run only after bind has
     * assigned it.
     */
    @NonNull
    private AdBannerStrategy strategy;

    /**
     * Null until the first bind(); setOnClickListener falls back to this view and the build steps
     * return early while it is null.
     */
    @Nullable
    private ConstraintLayout contentLayout;
    private LinearLayout textLayout;
    private View parentView;
    private Runnable hitRectUpdater;

    /**
     * ID given to the content box; icons and text use it as the target of their constraints, so it
     * must stay the box's ID.
     */
    @SuppressLint("ResourceType")
    @IdRes
    private int containerId = 1000;
    private static final String TAG = StringLookup.lookup("", "");
    private static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;  // 白色作为默认背景色
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;        // 黑色作为默认文字色
    private static final int DEFAULT_BORDER_COLOR = Color.WHITE;      // 白色作为默认边框色
    private static final int DEFAULT_ICON_COLOR = Color.WHITE;        // 白色作为默认动画颜色
    /**
     * Horizontal margins of the content box in pixels, computed by applyBorderLayout after scaling
     * and compression.
     */
    private float borderLeftMargin;
    private float borderRightMargin;
    /**
     * Widest text line in pixels plus the text padding on both sides; applyBorderLayout and the
     * size animation treat it as the content's minimum width.
     */
    private float textWidth = 0;
    /**
     * Largest horizontal space taken by any left- or right-anchored icon (its width plus both its
     * spaces), used as the text block's side margins.
     */
    private int iconLeftMargin = 0;
    private int iconRightMargin = 0;
    private ValueAnimator borderAnimator; // 边框动画
    private FrameLayout.LayoutParams contentParams; // 边框容器参数

    // 动画参数记录
    private float fromAlpha, toAlpha;           // Alpha动画参数
    private int fromColor, toColor;             // 颜色动画参数
    private int fromWidth, toWidth;             // 宽度动画参数
    private int fromHeight, toHeight;           // 高度动画参数
    /**
     * Banner height in pixels from the border config; borderHeight copies it so bind can compare
     * it with maxIconHeight.
     */
    private int bannerHeight;                   // 顶层容器高度

    /**
     * Pixels added on each side of the content box when building the touch rectangle; negative
     * config values become 0.
     */
    private int clickExtendVertical;    // 上下点击区域扩展像素
    private int clickExtendHorizontal;  // 左右点击区域扩展像素
    private Rect hitRect;           // 点击热区
    /**
     * updateTouchDelegate ignores calls within this many milliseconds of the last accepted one,
     * which limits posts during the size animation.
     */
    private long minUpdateInterval = 100; // 热区更新最小间隔(ms)
    private long lastUpdateTime = 0;
    /**
     * Tallest icon in pixels; when it exceeds borderHeight, bind pads this view by half the
     * difference above and below.
     */
    private int maxIconHeight;
    private int borderHeight;
    /**
     * Kept in a field so onDetachedFromWindow can reach the same listener instance.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public BannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children may draw outside their bounds, so icons taller than the content box and a growing
     * size animation are not cut off.
     */
    private void init() {
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ExtendLog.log(StringLookup.lookup("", ""));
        // The animator is non-null only if a bind since the last detach set one up; each start
        // waits the one-second start delay again.
        if (borderAnimator != null) {
            borderAnimator.start();
            ExtendLog.log(StringLookup.lookup("", ""));
        }
        // 更新点击热区
        updateTouchDelegate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ExtendLog.log(StringLookup.lookup("", ""));
        if (borderAnimator != null) {
            borderAnimator.cancel();
            // Dropping the animator means a view reattached without a new bind() plays no
            // animation; the content box is also emptied, so it shows nothing until rebound.
            borderAnimator = null;
            ExtendLog.log(StringLookup.lookup("", ""));
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        // 移除待执行的热区更新
        if (hitRectUpdater != null && parentView != null) {
            parentView.removeCallbacks(hitRectUpdater);
            parentView = null;
        }

        if (borderAnimator != null && updateListener != null) {
            borderAnimator.removeUpdateListener(updateListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Once the content box exists, clicks go to it so only the box and its delegated area respond;
     * a listener set before the first bind stays on this outer view.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        if (contentLayout != null) {
            // 将点击设置到内容容器上
            contentLayout.setOnClickListener(listener);
        } else {
            super.setOnClickListener(listener);
        }
    }

    /**
     * The box spans the full width; without a border config its height wraps the content,
     * otherwise it is fixed to the configured height.
     */
    private void createContainer(@Nullable Object adData) {
        contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 创建核心承载容器(contentBox) ConstraintLayout
        contentLayout = new ConstraintLayout(getContext());
        contentLayout.setId(containerId);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        if (adData != null) {
            contentLayout.setTag(adData);
        }
        // Without a border config the box gets no background, click extension, fixed height or
        // margins.
        if (strategy.border == null) {
            addView(contentLayout, contentParams);
            return;
        }
        // 设置直接添加顶层容器边框样式
        GradientDrawable borderDrawable = new GradientDrawable();

        if (!TextUtils.isEmpty(strategy.border.bgColor)) {
            borderDrawable.setColor(ColorUtils2.parseRgbaColor(strategy.border.bgColor, DEFAULT_BACKGROUND_COLOR));
        }

        if (strategy.border.cornerRadius > 0) {
            borderDrawable.setCornerRadius(ViewUtil.dip2px(getContext(), (int) strategy.border.cornerRadius));
        }
        if (!TextUtils.isEmpty(strategy.border.sideColor)) {
            // The stroke is always 1dp wide; only its color comes from the config.
            borderDrawable.setStroke(ViewUtil.dip2px(getContext(), 1),
                    ColorUtils2.parseRgbaColor(strategy.border.sideColor, DEFAULT_BORDER_COLOR));
        }
        contentLayout.setBackground(borderDrawable);

        // 设置可以拓展点击区域 避免没命中拖拽
        clickExtendVertical = Math.max(strategy.border.clickHeightExtend, 0);
        clickExtendHorizontal = Math.max(strategy.border.clickWidthExtend, 0);
        // A height of zero or less becomes 56dp and is written back into the shared strategy
        // object; at density 3 this gives 168px.
        if (strategy.border.height <= 0) {
            strategy.border.height = 56;
        }
        bannerHeight = ViewUtil.dip2px(getContext(), strategy.border.height);
        contentParams.height = bannerHeight;

        // borderHeight 不小于 0
        borderHeight = Math.max(0 , bannerHeight);
        contentLayout.setLayoutParams(contentParams);
        addView(contentLayout, contentParams);
    }

    /**
     * Icons come before text because the text margins read iconLeftMargin/iconRightMargin, and
     * text comes before applyBorderLayout and setupBorderAnimation because both read textWidth.
     */
    @Override
    public void bind(@NonNull AdBannerStrategy adBannerStrategy, @Nullable Object adData, @Nullable String desc) {
        removeAllViews();
        strategy = adBannerStrategy;
        // Reset so heights from an earlier bind don't affect the padding check.
        borderHeight = maxIconHeight = 0; // 初始化
        createContainer(adData);
        addIcons();
        addText(desc);
        applyBorderLayout();
        setupBorderAnimation();
        if (maxIconHeight > borderHeight) {
            // Example: icons 180px tall in a 168px box give 6px padding above and below, keeping
            // the icons inside this view's height.
            int paddingVertical = (maxIconHeight - borderHeight) / 2;
            setPadding(0, paddingVertical, 0, paddingVertical);
        }
    }

    /*计算图标距离左右边界相应距离*/
    private void addIcons() {
        List<AdBannerStrategy.Icon> icons = strategy.icons;
        if (icons == null || icons.size() == 0 || contentLayout == null) {
            return;
        }

        for (AdBannerStrategy.Icon icon : icons) {
            // Each icon is at least 20dp on each side, even when the config gives 0 or less.
            int width = ViewUtil.dip2px(getContext(), Math.max(icon.width, 20));
            int height = ViewUtil.dip2px(getContext(), Math.max(icon.height, 20));
            maxIconHeight = Math.max(maxIconHeight, height);

            ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(width, height);

            // Spaces are taken in dp; negative values become 0 and fractions are dropped by the
            // int cast.
            int validLeft = icon.leftSpace > 0 ? (int) icon.leftSpace : 0;
            int validRight = icon.rightSpace > 0 ? (int) icon.rightSpace : 0;

            int margTmpLeft = ViewUtil.dip2px(getContext(), validLeft);
            int margTmpRight = ViewUtil.dip2px(getContext(), validRight);
            int leftMargin = 0;
            int rightMargin = 0;
            // posStyle 0 anchors to the left and reserves left space + width + right space for the
            // text; 2 does the same on the right; 1 centers horizontally and reserves nothing;
            // other values set no horizontal anchor. Example at density 2: spaces 8dp and width
            // 24dp give 16 + 48 + 16 = 80px.
            switch (icon.posStyle) {
                case 0:
                    contentParams.leftToLeft = contentLayout.getId();
                    leftMargin = margTmpLeft + width + margTmpRight;
                    break;
                case 1:
                    contentParams.leftToLeft = contentLayout.getId();
                    contentParams.rightToRight = contentLayout.getId();
                    break;
                case 2:
                    contentParams.rightToRight = contentLayout.getId();
                    rightMargin = margTmpLeft + width + margTmpRight;
                    break;
            }

            contentParams.topToTop = contentLayout.getId();
            contentParams.bottomToBottom = contentLayout.getId();

            // Both margins apply whatever the posStyle, so a centered icon is shifted by any
            // difference between them.
            contentParams.leftMargin = margTmpLeft;
            contentParams.rightMargin = margTmpRight;

            // Only the largest reservation on each side is kept, so several icons on one side do
            // not add up.
            iconLeftMargin = Math.max(iconLeftMargin, leftMargin);
            iconRightMargin = Math.max(iconRightMargin, rightMargin);

            String url = icon.imageUrl;
            // On API 21 and above imageStyle picks the flag passed to loadImage; a value other
            // than 0 or 1 returns from the whole method, so that icon and every later one are not
            // added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CacheImageView img = new CacheImageView(getContext());
                switch (icon.imageStyle) {
                    case 0:
                        img.loadImage(url, false);
                        break;
                    case 1:
                        img.loadImage(url, true);
                        break;
                    default:
                        return;
                }
                contentLayout.addView(img, contentParams);
            } else {
                NetImageView img = new NetImageView(getContext());
                img.loadImage(url);
                contentLayout.addView(img, contentParams);
            }
        }
    }

    private void addText(@Nullable String desc) {

        List<AdBannerStrategy.Content> contents = strategy.contents;
        if (contents == null || contents.size() == 0 || contentLayout == null) {
            return;
        }
        // 添加文字到容器上
        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        ConstraintLayout.LayoutParams textLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the first one or two entries are used; a non-empty desc replaces the first entry's
        // title.
        AdBannerStrategy.Content textGroup = contents.get(0);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String showText = TextUtils.isEmpty(desc) ? textGroup.title : desc;
        TextView titleText = ViewUtil.createTextView(getContext(), textGroup.font, ColorUtils2.parseRgbaColor(textGroup.color, DEFAULT_TEXT_COLOR),
                showText, textGroup.textAlignment);
        textLayout.addView(titleText, textViewParams);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The title is bold before any comparison, so a single line is always bold.
        textWidth = measureText2(titleText);

        // A second line is added only when there are exactly two entries; with three or more only
        // the first is shown.
        if (contents.size() == 2) {
            AdBannerStrategy.Content subTextGroup = contents.get(1);
            LinearLayout.LayoutParams subTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView subTitleText = ViewUtil.createTextView(getContext(), subTextGroup.font, ColorUtils2.parseRgbaColor(textGroup.color, DEFAULT_TEXT_COLOR),
                    subTextGroup.title, subTextGroup.textAlignment);
            textLayout.addView(subTitleText, subTextViewParams);
            // todo :不优雅，文字字体样式
            if (textGroup.textAlignment > subTextGroup.textAlignment) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                subTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (textGroup.textAlignment < subTextGroup.textAlignment) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                subTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                subTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // textWidth becomes the wider of the two measured lines.
            textWidth = Math.max(measureText2(titleText), measureText2(subTitleText));
        }


        float leftSpace = textGroup.leftSpace;
        // Text side spaces default to 20dp when not positive; at density 3 that is 60px each side,
        // adding 120px to textWidth.
        leftSpace = leftSpace > 0 ? leftSpace : 20f;

        float rightSpace = textGroup.rightSpace;
        rightSpace = rightSpace > 0 ? rightSpace : 20f;

        int marginLeft = ViewUtil.dip2px(getContext(), leftSpace);
        int marginRight = ViewUtil.dip2px(getContext(), rightSpace);

        textLayout.setPadding(marginLeft, 0, marginRight, 0);

        textWidth += (marginLeft + marginRight);

        // 设置文字与容器的约束
        textLayoutParams.leftToLeft = contentLayout.getId();
        textLayoutParams.rightToRight = contentLayout.getId();
        textLayoutParams.topToTop = contentLayout.getId();
        textLayoutParams.bottomToBottom = contentLayout.getId();

        // 设置文字与图标之间的边距
        textLayoutParams.leftMargin = iconLeftMargin;
        textLayoutParams.rightMargin = iconRightMargin;
        contentLayout.addView(textLayout, textLayoutParams);
    }

    // 设置边框布局过程中的调用的 计算横向内边距
    private void applyBorderLayout() {
        // The border's side spaces are given against a 375dp-wide reference and scaled to the real
        // screen width.
        AdBannerStrategy.Border border = strategy.border;
        if (border == null || contentLayout == null) {
            return;
        }
        // 获取屏幕宽度
        int screenWidthPx = CommonUtil.getScreenWidth(getContext());
        // If the screen width is unknown the margins from createContainer are left as they are.
        if (screenWidthPx <= 0) return;

        // ===== 横向边距计算 基准375dp =====
        int leftMarginPx = 0;
        int rightMarginPx = 0;

        // Width left over after the content; it is the most the two margins together may take.
        int absoluteBannerWidth = (int) (screenWidthPx - textWidth - iconLeftMargin - iconRightMargin);

        if (border.leftSpace > 0) {
            // Example: leftSpace 16 on a 1080px screen gives 16 * 1080 / 375 = 46.08, truncated to
            // 46px.
            leftMarginPx = (int) (border.leftSpace * screenWidthPx / 375);
        }

        if (border.rightSpace > 0) {
            rightMarginPx = (int) (border.rightSpace * screenWidthPx / 375);
        }

        int totalHorizontalMargin = leftMarginPx + rightMarginPx;

        // 总边距 > 可用宽度时两侧平均压缩
        if (absoluteBannerWidth > 0 && totalHorizontalMargin > absoluteBannerWidth) {
            // Example: screen 1080, textWidth 900 and no icons leave 180px; margins of 120 each
            // (240) are over by 60, so each side loses 30 and becomes 90.
            int compressPerSide = (totalHorizontalMargin - absoluteBannerWidth) / 2;
            leftMarginPx -= compressPerSide;
            rightMarginPx -= compressPerSide;
        }
        // 没有可用宽度时不留边距
        else if (absoluteBannerWidth <= 0) {
            // When the content already fills the screen both margins are dropped.
            leftMarginPx = 0;
            rightMarginPx = 0;
        }


        // 记录到类里面
        borderLeftMargin = leftMarginPx;
        borderRightMargin = rightMarginPx;

        // 应用横向边距到流式容器
        contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentParams.leftMargin = (int) borderLeftMargin;
        contentParams.rightMargin = (int) borderRightMargin;
        contentLayout.setLayoutParams(contentParams);
    }

    //边框动画初始化
    private void setupBorderAnimation() {
        AdBannerStrategy.Border border = strategy.border;
        if (contentLayout == null || border == null) {
            return;
        }
        if (border.animation == null || TextUtils.isEmpty(border.animation.style)) {
            return;
        }
        // 初始化动画
        AdBannerStrategy.Animation animation = border.animation;
        // An isRepeat of exactly 0 means loop forever, reversing direction each cycle; any other
        // value plays once from 0 to 1.
        boolean isNeverStop = animation.isRepeat == 0f;

        // 创建属性动画
        borderAnimator = ValueAnimator.ofFloat(0f, 1f);
        // time is in seconds; the cast applies before the multiplication, so a fractional time
        // such as 1.5 gives 1000 ms.
        borderAnimator.setDuration((long) animation.time * 1000);
        // 如果需要无限重复
        if (isNeverStop) {
            borderAnimator.setRepeatCount(ValueAnimator.INFINITE);
            borderAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }

        contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // 获取背景Drawable（动画实现关键）
        GradientDrawable background = (GradientDrawable) contentLayout.getBackground();

        // 核心动画实现逻辑
        String style = border.animation.style;
        if (style.equals(StringLookup.lookup("", ""))) {
            // 透明度动画
            fromAlpha = Float.parseFloat(animation.propFrom);
            toAlpha = Float.parseFloat(animation.propTo);
        } else if (style.equals(StringLookup.lookup("", ""))) {
            // 背景色动画
            fromColor = ColorUtils2.parseRgbaColor(animation.propFrom, DEFAULT_ICON_COLOR);
            toColor = ColorUtils2.parseRgbaColor(animation.propTo, DEFAULT_ICON_COLOR);
        } else if (style.equals(StringLookup.lookup("", ""))) {
            // 尺寸动画
            // propFrom和propTo为宽高对
            if (animation.propFrom != null && animation.propFrom.split(StringLookup.lookup("", "")).length >= 2) {
                fromWidth = Integer.parseInt(animation.propFrom.split(StringLookup.lookup("", ""))[0]);
                fromHeight = Integer.parseInt(animation.propFrom.split(StringLookup.lookup("", ""))[1]);
            }

            if (animation.propTo != null && animation.propTo.split(StringLookup.lookup("", "")).length >= 2) {
                toWidth = Integer.parseInt(animation.propTo.split(StringLookup.lookup("", ""))[0]);
                toHeight = Integer.parseInt(animation.propTo.split(StringLookup.lookup("", ""))[1]);
            }

            // 把px值转成dp
            int toWidthDp = CommonUtil.px2dip(getContext(), textWidth  + iconLeftMargin + iconRightMargin) + 1;
            // 目标宽度不小于内容宽度
            if (toWidth < toWidthDp) {
                toWidth = toWidthDp;
            }

            // 设置初始状态
            contentParams.width = ViewUtil.dip2px(getContext(), fromWidth);
            contentParams.height = ViewUtil.dip2px(getContext(), fromHeight);
            contentParams.gravity = Gravity.CENTER;
            contentParams.leftMargin = 0;
            contentParams.rightMargin = 0;
            contentLayout.setLayoutParams(contentParams);
        }

        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // fraction runs from 0 to 1; for alpha from 0.3 to 1.0, a fraction of 0.5 gives
                // 0.3 + 0.7 * 0.5 = 0.65.
                float fraction = (float) animation.getAnimatedValue();
                String currentStyle = border.animation.style;
                if (currentStyle.equals(StringLookup.lookup("", ""))) {
                    // 透明度动画
                    float currentAlpha = fromAlpha + (toAlpha - fromAlpha) * fraction;
                    contentLayout.setAlpha(currentAlpha);
                } else if (currentStyle.equals(StringLookup.lookup("", ""))) {
                    // 背景色动画
                    if (background != null) {
                        int currentColor = ColorUtils2.blendColors(fromColor, toColor, fraction);
                        background.setColor(currentColor);
                        // The same drawable is set again after its color changes so the box uses
                        // the new color.
                        contentLayout.setBackground(background);
                    }
                } else if (currentStyle.equals(StringLookup.lookup("", ""))) {
                    // 尺寸动画
                    int currentWidth = (int) (fromWidth + (toWidth - fromWidth) * fraction);
                    int currentHeight = (int) (fromHeight + (toHeight - fromHeight) * fraction);

                    // Sizes are interpolated in dp and converted to pixels on each frame, then
                    // re-applied through setLayoutParams to trigger layout.
                    contentParams.width = ViewUtil.dip2px(getContext(), currentWidth);
                    contentParams.height = ViewUtil.dip2px(getContext(), currentHeight);

                    contentLayout.setLayoutParams(contentParams);

                    // The touch rectangle follows the growing box, throttled by minUpdateInterval.
                    updateTouchDelegate();
                }
            }
        };
        borderAnimator.addUpdateListener(updateListener);
        // The delay applies on every start, including each reattach in onAttachedToWindow.
        borderAnimator.setStartDelay(1000);
    }

    /**
     * 更新触摸热分区
     */
    private void updateTouchDelegate() {
        // Calls less than minUpdateInterval apart are dropped; the accepted call's time is stored
        // before the parent check, so a call with no parent still starts the interval.
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime < minUpdateInterval) {
            return;
        }
        lastUpdateTime = now;
        // 通过父View post 更新热区
        parentView = (View) getParent();
        if (parentView == null || contentLayout == null) {
            return;
        }
        // Runs later on the parent's UI thread instead of inside the current callback.
        hitRectUpdater = new Runnable() {
            @Override
            public void run() {
                hitRect = new Rect();
                getHitRect(hitRect);
                // 以内容容器的位置扩展点击区域
                hitRect.left = contentLayout.getLeft() - clickExtendHorizontal;
                hitRect.right = contentLayout.getRight() + clickExtendHorizontal;
                hitRect.top = contentLayout.getTop() + getTop() - clickExtendVertical;
                hitRect.bottom = contentLayout.getBottom() + getTop() + clickExtendVertical;
                ExtendLog.log(StringLookup.lookup("", "") + hitRect.toString());
                // The computed rectangle is stored as this view's tag.
                setTag(hitRect);
                // 设置点击代理
                TouchDelegate touchDelegate = new TouchDelegate(hitRect, contentLayout);
                // A parent holds one touch delegate, so this replaces any earlier one and sends
                // touches inside the rectangle to the content box.
                parentView.setTouchDelegate(touchDelegate);

            }
        };
        parentView.post(hitRectUpdater);
    }

    // 在计算文字宽度时使用
    private float measureText2(@Nullable TextView textView) {
        // Returns 0 for a missing view, text or paint, so callers add nothing for it.
        if (textView == null || textView.getText() == null || textView.getPaint() == null) {
            return 0f;
        }

        String text = textView.getText().toString();
        // One extra pixel is added to the measured text width.
        return textView.getPaint().measureText(text) + 1;
    }
}
