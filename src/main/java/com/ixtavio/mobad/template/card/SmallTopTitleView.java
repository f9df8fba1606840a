/*
 * Builds a card-style ad view with an ad header bar on top, a rounded media frame below it and a
 * title of up to two lines under that. The media frame holds a single ImageView for styles 0 and
 * 1, or a ThreeImageView for style 2 (video mode). The constructor computes pixel sizes from the
 * style, builds the whole view tree, reveals the media container and attaches a visibility
 * monitor. Afterwards bindData validates the material, shows the hidden views and fills header,
 * media and title. Clicks, view events, image-load status and a single exposure are forwarded to
 * the TemplateListener, and destroy raises a flag that later image callbacks check.
 */
package com.ixtavio.mobad.template.card;

import strings.EventNames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

/**
 * Implements AdTemplate2 by creating a fixed view tree once at construction and filling it on each
 * bindData call; start and stop do nothing.
 */
public class SmallTopTitleView implements AdTemplate2 {

    private Context mContext;
    private ImageLoader mImageLoader;
    private TemplateData mMaterial;
    private RootLayout mRootView;
    private BaseTemplateView mClickView;
    private TemplateListener mListener;
    /**
     * Volatile because it is read inside the image loader callback and inside the runnable that
     * callback posts to the main thread; once true, late image results are dropped.
     */
    private volatile boolean mDestroyed = false;
    private RoundLayout mMediaContainer;
    private BottomBarView mHeader;
    private TextView mTitleView;
    private int mAdType;
    /**
     * Style selector set only by the three factory methods: 0 default, 1 alternate, 2 video;
     * calcSizes reads it.
     */
    private int mType;
    private int mWidth;
    private int mImageHeight;
    private ImageView mImageView;
    /**
     * Size of the ImageView or ThreeImageView inside the rounded frame; the width is always 320dp,
     * and the height is set per style in calcSizes.
     */
    private int mContentWidth = 0;
    private int mContentHeight = 0;


    /**
     * Copied from mImageHeight and used as the denominator of the width-to-height ratio handed to
     * RootLayout.
     */
    private int mBaseHeight;
    private boolean mVideoMode = false;
    private ThreeImageView mVideoView;

    /**
     * 构造函数
     */
    private SmallTopTitleView(Context context, AdConfig2 adConfig2, int adType, int type, ImageLoader imageLoader) {
        // The order matters: calcSizes must run before initViews because every layout param reads
        // the computed sizes, and initExposureView needs the mClickView that initViews creates.
        mContext = context;
        mType = type;
        mAdType = adType;
        mImageLoader = imageLoader;
        calcSizes();
        initViews(adConfig2);
        showContainer();
        initExposureView();

    }

    /**
     * 创建样式
     */
    public static SmallTopTitleView createDefault(Context context, AdConfig2 config, int adLogoSize, ImageLoader imageLoader) {
        // The third argument is passed on as adType and is returned unchanged by getAdType; it
        // plays no part in sizing.
        return new SmallTopTitleView(context, config, adLogoSize, 0, imageLoader);
    }

    /**
     * 创建样式
     */
    public static SmallTopTitleView createAlternate(Context context, AdConfig2 config, int adLogoSize, ImageLoader imageLoader) {
        return new SmallTopTitleView(context, config, adLogoSize, 1, imageLoader);
    }

    /**
     * 创建样式
     */
    public static SmallTopTitleView createVideo(Context context, AdConfig2 config, int adLogoSize, ImageLoader imageLoader) {
        // Style 2 sets mVideoMode in calcSizes, so initTextArea puts a ThreeImageView in the media
        // slot instead of an ImageView.
        return new SmallTopTitleView(context, config, adLogoSize, 2, imageLoader);
    }

    @Override
    public void start() {

    }

    @Override
    public void setListener(TemplateListener l) {
        this.mListener = l;
        // mHeader always exists after construction, but mVideoView is created only in video mode,
        // hence the null check. Set the listener before bindData, because its rejection branches
        // call mListener directly.
        mHeader.setCallback(l);
        if (mVideoView != null) {
            mVideoView.setListener(l);
        }
    }

    @Override
    public void bindData(TemplateBuilder t) {
        // There are three rejections, each reporting onError(1) and leaving earlier material and
        // visibility as they were: a null builder, null data, or a null or empty image list.
        if (t == null) {
            Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
            mListener.onError(1); //无数据
            return;
        }

        TemplateData d = t.getData();
        if (null == d) {
            Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
            mListener.onError(1); //无数据
            return;
        }

        List<ImageInfo> images = d.images;
        if (null == images || images.size() <= 0) {
            Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
            mListener.onError(1);//无数据
            return;
        }

        Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));

        // onDataBound fires only on the first accepted bind; later binds replace mMaterial without
        // it. Because destroy resets mMaterial to null, a bind after destroy would fire it again.
        if (mMaterial == null) {
            if (null != mListener) {
                mListener.onDataBound();
            }
        }
        mMaterial = d;
        //数据加载完成之前不展示
        if (mRootView != null && mRootView.getVisibility() != View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        }
        if (mClickView != null && mClickView.getVisibility() != View.VISIBLE) {
            mClickView.setVisibility(View.VISIBLE);
        }
        bindMaterial(d);
        return;


    }

    @Override
    public void stop() {

    }


    @Override
    public View getView() {
        return this.mRootView;
    }

    @Override
    public void destroy() {
        Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
        // Clearing mMaterial also makes the visibility callback ignore further changes; the flag
        // stops pending image results, and removing the children leaves getView returning an empty
        // root.
        mMaterial = null;
        mDestroyed = true;
        if (mRootView != null) {
            mRootView.removeAllViews();
        }

    }

    @Override
    public int getAdType() {
        return mAdType;
    }


    /**
     * 计算各部分尺寸
     */
    private void calcSizes() {
        // All sizes are dp converted to px. Type 0 gives a 320x258dp media container with
        // 320x180dp content, and types 1 and 2 give 320x288dp with 320x210dp content; any other
        // type leaves mWidth and mImageHeight at 0.
        mContentWidth = ScreenUtils.dpToPx(mContext, 320);
        switch (mType) {
            case 0:
                mWidth = ScreenUtils.dpToPx(mContext, 320);
                mImageHeight = ScreenUtils.dpToPx(mContext, 258);
                mContentHeight = ScreenUtils.dpToPx(mContext, 180);
                break;
            case 1:
                mWidth = ScreenUtils.dpToPx(mContext, 320);
                mImageHeight = ScreenUtils.dpToPx(mContext, 288);
                mContentHeight = ScreenUtils.dpToPx(mContext, 210);
                break;
            case 2:
                mWidth = ScreenUtils.dpToPx(mContext, 320);
                mImageHeight = ScreenUtils.dpToPx(mContext, 288);
                mContentHeight = ScreenUtils.dpToPx(mContext, 210);
                mVideoMode = true;
                break;
            default:
                break;

        }

        mBaseHeight = mImageHeight;

    }


    /**
     * 创建
     */
    private void initViews(AdConfig2 adConfig2) {
        if (adConfig2 == null) {
            adConfig2 = AdConfig2.createDefault(mContext);
        }
        AdConfig2 config = adConfig2;
        // RootLayout receives the configured width and height plus the design width and its ratio
        // to mBaseHeight; for type 0 that is 320/258, about 1.24, since both sides scale by the
        // same density.
        mRootView = new RootLayout(mContext, new RootLayout.ContainerParams(config.width, config.height, mWidth, (float) (mWidth * 1.0) / (float) mBaseHeight));
        //创建容器
        mClickView = new BaseTemplateView(mContext);
        ViewEventListener viewEventListener;
        ClickListener clickListener;
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.width = mWidth;
        containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mClickView.setId(View.generateViewId());
        mClickView.setLayoutParams(containerParams);
        mClickView.setVisibility(View.GONE);
        // The same params object, mWidth wide and WRAP_CONTENT tall, serves both the click view
        // inside the root and the root itself.
        mRootView.addView(mClickView, containerParams);
        mRootView.setLayoutParams(containerParams);

        // Builds the media container and, through initTextArea, the header, media frame and title
        // inside it, all before the listeners below are attached.
        initImageContainer();
        clickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] point) {
                if (mListener != null) {
                    mListener.onClick(view, point);
                }
            }
        };

        viewEventListener = new ViewEventListener() {
            @Override
            public void onViewStateChanged(View view, int code, boolean status) {
                Logger2.i(EventNames.lookup("", ""), EventNames.lookup("", "") + code + EventNames.lookup("", "") + status + EventNames.lookup("", "") + view.getClass().getName());
                if (mListener != null) {
                    mListener.onViewEvent(view, code, status);
                }
            }
        };

        // One ClickListener handles both click and touch registration; both routes forward to
        // mListener.onClick only when a listener is set.
        mClickView.setOnClickListener(clickListener);
        mClickView.setOnTouchListener(clickListener);
        mClickView.setEventListener(viewEventListener);

    }


    /**
     * 创建图片容器
     */
    private void initImageContainer() {
        mMediaContainer = new RoundLayout(mContext);

        mMediaContainer.setId(View.generateViewId());
        // The container is mWidth by mImageHeight and stays INVISIBLE until showContainer runs at
        // the end of the constructor.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mImageHeight);
        mMediaContainer.setVisibility(View.INVISIBLE);
        mClickView.addView(mMediaContainer, lp);
        initTextArea();


    }

    /**
     * 创建文案
     */
    private void initTextArea() {
        //顶部广告标识
        mHeader = BottomBarView.create(mContext, mImageLoader);
        mHeader.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(mContext, 320), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The header is 320dp wide rather than mWidth, which matches it only for the three known
        // styles.
        mMediaContainer.addView(mHeader, lp);

        RoundLayout roundLayout = new RoundLayout(mContext);
        roundLayout.setRadius(ScreenUtils.dpToPx(mContext, 6));
        roundLayout.setId(View.generateViewId());
        //图片
        lp = new RelativeLayout.LayoutParams(mWidth, mContentHeight);
        lp.addRule(RelativeLayout.BELOW, mHeader.getId());
        lp.topMargin = ScreenUtils.dpToPx(mContext, 6);
        if (mVideoMode) {
            addVideoView(roundLayout);
        } else {
            addImageView(roundLayout);
        }
        mMediaContainer.addView(roundLayout, lp);

        // The title goes 8dp below the media frame, spans the container width and is capped at two
        // lines of 17dip text.
        mTitleView = new TextView(mContext);
        mTitleView.setTextColor(mContext.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTitleView.setEllipsize(TextUtils.TruncateAt.valueOf(EventNames.lookup("", "")));
        mTitleView.setMaxLines(2);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtils.dpToPx(mContext, 8);
        lp.addRule(RelativeLayout.BELOW, roundLayout.getId());
        mMediaContainer.addView(mTitleView, lp);

    }

    /**
     * 添加视频容器
     */
    private void addVideoView(RoundLayout container) {
        // The video view uses the content size in both its own creation and its layout params; it
        // receives material later in showVideo.
        mVideoView = ThreeImageView.create(mContext, mContentWidth, mContentHeight);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mContentWidth, mContentHeight);
        container.addView(mVideoView, lp);

    }

    /**
     * 添加图片容器
     */
    private void addImageView(RoundLayout container) {
        mImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mContentWidth, mContentHeight);
        container.addView(mImageView, lp);
        // The image view stays GONE until loadImage has a non-empty URL to load.
        mImageView.setVisibility(View.GONE);
    }

    /**
     * 设置素材
     */
    private void bindMaterial(TemplateData data) {
        if (mVideoMode) {
            showVideo(data);
        } else {
            showImage(data);
        }

        // Every mode passes the same header fields: logo, label, icon, brand name, description and
        // both extra fields.
        mHeader.bindData(data.adLogo, data.adLabel, data.icon, data.brandName, data.description, data.extraInfo, data.extra);
        showTitle(data);
    }

    /**
     * 展示标题
     */
    private void showTitle(TemplateData data) {
        String titleContent = data.title;
        // A null or empty title leaves whatever text an earlier bind set.
        if (!TextUtils.isEmpty(titleContent)) {
            mTitleView.setText(titleContent);
        }
    }

    private void showVideo(TemplateData data) {
        List<ImageInfo> images = data.images;
        if (null != images && images.size() != 0 && mVideoView != null) {
            // The destroyed flag is passed by value, as it stands at the time of the call.
            mVideoView.setData(data, mImageLoader, mDestroyed);
        }
    }

    /**
     * 设置素材
     */
    private void showImage(TemplateData data) {
        List<ImageInfo> images = data.images;
        if (null != images && images.size() != 0) {
            // Image mode shows only the first image of the list and ignores the rest.
            loadImage(mImageView, data.images.get(0));
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(final ImageView imageView, final ImageInfo imageInfo) {
        // Without a usable URL the method returns before making the view visible, so it stays
        // GONE.
        if (imageView == null || imageInfo == null || TextUtils.isEmpty(imageInfo.url)) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The requested size is the outer mWidth by mImageHeight, not the content size; FIT_XY
        // then stretches the bitmap to the content bounds.
        mImageLoader.load(imageInfo.url, imageInfo.md5, mWidth, mImageHeight, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int status, final Bitmap b) {
                if (mDestroyed) {
                    return;
                }
                if (imageInfo == null) {
                    Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
                    return;
                }
                // Statuses 0 and 1 go on to display; any other status is reported and the bitmap
                // dropped. Status 1 is reported and still shown, while status 0 is shown without a
                // report.
                if (status != 0 && status != 1) {
                    if (mListener != null) {
                        mListener.onImageLoadStatus(status);
                    }
                    return;
                }
                if (status == 1 && null != mListener) {
                    mListener.onImageLoadStatus(status);
                }

                // The callback may arrive off the main thread, so the view update is posted.
                // mDestroyed is checked again because destroy can run between posting and running,
                // and recycled bitmaps are skipped.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        if (b != null && !b.isRecycled()) {
                            imageView.setImageBitmap(b);
                        }
                    }
                });
            }
        });

    }

    private void initExposureView() {

        // The monitor is added as a 0x0 child of mClickView, so it follows the on-screen
        // visibility of the card's click container.
        final VisibilityMonitor ve = new VisibilityMonitor(mContext);
        ve.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                // Visibility changes before the first accepted bind are ignored and the listener
                // stays registered, so exposure can still fire once material arrives.
                if (mMaterial == null) {
                    return;
                }
                if (isVisible) {
                    if (mListener != null) {
                        mListener.onExposure();
                    }
                    // Removing the listener after the first visible report limits onExposure to
                    // once per instance; the log below still runs for that call.
                    ve.setListener(null);
                }
                Logger2.d(EventNames.lookup("", ""), EventNames.lookup("", "") + isVisible);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        mClickView.addView(ve, lp);
    }


    /**
     * 显示容器
     */
    private void showContainer() {
        // Only the media container is revealed here; mClickView, its parent, stays GONE until
        // bindData.
        mMediaContainer.setVisibility(View.VISIBLE);
    }

}
