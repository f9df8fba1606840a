/*
 * Abstract end-card template. It builds a full-screen clickable RelativeLayout, lets a subclass
 * fill it, and hosts a PlayerView. The constructor fixes the order: initViews creates the root,
 * the content layout and the ids; the subclass's initContent fills them; initPlayer adds the
 * player last. Player start and end drive the subclass's progressTimer. Bound views write touch
 * data into the shared clickPosition array and report button, body or description clicks to the
 * TemplateListener. release sets destroyed, which image binding reads through touchChecker.
 */
package com.ixtavio.mobad.video.player.endcard;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.module.ui.widget.RoundedImageView;
import com.ixtavio.cmn.module.ui.widget.TouchHighlightListener;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.ActionInfo;
import com.ixtavio.mobad.ui.image.ImageBinder;
import com.ixtavio.mobad.video.player.view.PlayerView;

public abstract class BaseEndCardView implements AdTemplate2 {

    protected CompactComplianceView templateView;

    protected Context context;
    protected ImageLoader imageLoader;
    protected AdTemplate2.TemplateListener listener;

    protected RelativeLayout rootLayout;
    protected RelativeLayout contentLayout;
    protected RoundedImageView iconView;
    protected TextView titleView;
    protected TextView subTitleView;
    protected TextView actionButton;
    protected View contentView;
    protected int backgroundViewId;
    protected int titleViewId;
    protected int iconViewId;
    protected int buttonViewId;
    /**
     * A single array shared by every bound view, so each click reports the same instance holding
     * what the last touch listener wrote.
     */
    protected int[] clickPosition = new int[4];
    protected ActionInfo mCurrentMaterial;
    /**
     * Stays null unless a subclass creates it, which is why both player callbacks check it before
     * use.
     */
    protected PulseAnimator progressTimer;
    /**
     * volatile so that the write in release is visible to touchChecker readers on any thread.
     */
    protected volatile boolean destroyed = false;
    protected TextView skipView;
    private int styleType;

    protected PlayerView playerView;
    /**
     * Start runs the pulse timer. End stops it and finishes the player. Mute changes are ignored.
     */
    protected PlayerView.Listener playerListener = new PlayerView.Listener() {

        @Override
        public void onStart() {
            LogUtil.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (null != progressTimer) {
                progressTimer.start();
            }
        }

        @Override
        public void onMuteChanged(boolean isFread) {

        }

        @Override
        public void onEnd() {
            LogUtil.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (null != progressTimer) {
                progressTimer.stop();
            }
            if (null != playerView) {
                playerView.finish();
            }
        }
    };

    protected ImageBinder.TouchChecker touchChecker = new ImageBinder.TouchChecker() {
        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    };

    public BaseEndCardView(Context context, int styleType, TemplateListener listener, ImageLoader imageLoader) {
        // Views are built against the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.styleType = styleType;
        this.imageLoader = imageLoader;
        // initContent is abstract and runs inside this constructor, before the subclass's own
        // field initializers. Subclass content code must therefore not rely on subclass fields,
        // only on those set above.
        initViews();
        initContent();
        initPlayer();
    }

    private void initPlayer() {
        playerView = new PlayerView(context);
        playerView.setListener(playerListener);
        // Added after initContent's views, so by RelativeLayout's default drawing order it sits
        // above them.
        rootLayout.addView(playerView);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void release() {
        // Detaches content, player and skip view from the root; the fields still hold references
        // to them.
        destroyed = true;
        rootLayout.removeAllViews();
    }

    @Override
    public int getPosition() {
        // The style type given at construction is reported as the position.
        return styleType;
    }

    protected void clearClickListeners(View view) {
        try {
            if (view != null) {
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
            }
        } catch (Exception e) {
            LogUtil.w(StringLookup.lookup("", ""), "", e);
        }
    }

    protected void bindClick(View view, final ClickType clickType) {
        if (view != null) {
            // The touch listener is installed with the shared array, so clickPosition is filled
            // before the click is reported.
            view.setOnTouchListener(new TouchHighlightListener(clickPosition));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Any click type other than BUTTON, including null, is reported as a body
                        // click.
                        if (clickType == ClickType.BUTTON) {
                            listener.onButtonClick(v, clickPosition);
                        } else {
                            listener.onBodyClick(v, clickPosition);
                        }
                    }
                }
            });
        }
    }

    protected void applyTextStyle(TextView textView) {
        if (textView != null) {
            // A 0.8 stroke together with FILL_AND_STROKE thickens each glyph's outline, giving a
            // heavier weight without a bold typeface.
            Paint tmp = textView.getPaint();
            float stroke = 0.8f;
            tmp.setStrokeWidth(stroke);
            tmp.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    protected void setTextOrEmpty(TextView textView, String text) {
        if (textView != null) {
            // Null or empty text becomes "", so the view is cleared rather than showing "null".
            textView.setText(StringUtils2.isEmpty(text) ? "" : text);
        }
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the action button's text; titleView is filled directly by subclasses.
     */
    protected void setTitle(String text) {
        setTextOrEmpty(actionButton, text);
    }

    protected void initViews() {
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
        rootLayout.setClickable(true);
        // -1 is MATCH_PARENT in both directions, so the card fills its container.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        contentLayout = new RelativeLayout(context);

        // The ids are only generated here; no view receives them in this method.
        backgroundViewId = ViewUtils.newViewId();
        titleViewId = ViewUtils.newViewId();
        iconViewId = ViewUtils.newViewId();
        buttonViewId = ViewUtils.newViewId();
    }

    public abstract void initContent();

    public abstract RelativeLayout.LayoutParams createLayoutParams();

    protected void initDescription() {
        // Once material has been bound, the existing skip view is kept, so repeated binds do not
        // stack extra skip views.
        if (mCurrentMaterial != null) {
            return;
        }
        skipView = new TextView(context);
        skipView.setGravity(Gravity.CENTER);
        ViewUtils.setViewBackground(skipView, AssetUtils
                .loadDrawable(context, StringLookup.lookup("", "")));
        rootLayout.addView(skipView, createLayoutParams());
    }

    /**
     * Dereferences skipView, so initDescription must have created it first; otherwise this throws
     * NullPointerException.
     */
    protected void bindDescriptionClick() {
        skipView.setOnTouchListener(new TouchHighlightListener(clickPosition));
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDescClick(v, clickPosition);
                }
            }
        });
    }
}
