/*
 * Shows a full-size loading overlay with a spinner and caption in the middle and a close icon near
 * the top-right corner, and passes taps on it to a listener set from outside. The constructor
 * builds the whole view tree once, and the two factories only choose the margins that place the
 * close icon. Background taps, close-icon taps and view events from the base all go through the
 * single listener field, which is read when each event fires. Because of that, setListener may be
 * called after construction, and events that arrive before it are dropped.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseImageView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

/**
 * 加载中，关闭控件
 */
public class LoadingCloseView extends RelativeLayout {
    /**
     * Read by every callback when it fires, so while it is null taps and events are ignored, and
     * replacing it redirects later events.
     */
    private AdTemplate2.TemplateListener listener;

    public LoadingCloseView(Context context,boolean fullScreen) {
        super(context);
        buildLayout(fullScreen);
    }


    /**
     * Full-screen placement puts the close icon 53dp from the top and 28dp from the right.
     */
    public static LoadingCloseView create(Context context) {
        return new LoadingCloseView(context,true);
    }

    /**
     * Compact placement puts the close icon 20dp from the top and 54dp from the right.
     */
    public static LoadingCloseView createCompact(Context context) {
        return new LoadingCloseView(context,false);
    }



    private void buildLayout(boolean fullScreen){
        BaseTemplateView base = new BaseTemplateView(getContext());
        base.setBackgroundColor(Color.parseColor(StringLookup.decrypt("", "")));
        ClickListener baseClickListener=new ClickListener() {
            @Override
            public void onViewClick(View view, int[] location) {
                if (listener!=null){
                    listener.onBackgroundClick(view, location);
                }

            }
        };
        // The same object handles both clicks and touches, and the int[] location it reports is
        // passed unchanged to onBackgroundClick.
        base.setOnClickListener(baseClickListener);
        base.setOnTouchListener(baseClickListener);
        base.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int action, boolean rltInScreen) {
                Logger2.verbose(StringLookup.decrypt("", ""), StringLookup.decrypt("", "")+action+StringLookup.decrypt("", "")+rltInScreen+StringLookup.decrypt("", "")+view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, action, rltInScreen);
                }
            }
        });

        ImageView closeImg=new BaseImageView(getContext());
        closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImg.setImageResource(R.drawable.opos_mobad_drawable_block_close);

        // A 20dp square icon pinned to the right edge of the base; its top and right margins are
        // set below.
        LayoutParams lp=new LayoutParams(ScreenUtils.dpToPx(getContext(), 20.0F),ScreenUtils.dpToPx(getContext(), 20.0F));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        if (fullScreen){
            lp.topMargin=ScreenUtils.dpToPx(getContext(), 53.0F);
            lp.rightMargin=ScreenUtils.dpToPx(getContext(), 28.0F);
        }else {
            lp.topMargin=ScreenUtils.dpToPx(getContext(), 20.0F);
            lp.rightMargin=ScreenUtils.dpToPx(getContext(),54.0F);
        }
        base.addView(closeImg,lp);

        ClickListener clickListener=new ClickListener() {
            @Override
            public void onViewClick(View view, int[] location) {
                if (listener!=null){
                    listener.onCloseClick(view, location);
                }

            }
        };

        // The icon has its own click handler, so Android dispatch lets it consume its taps and
        // they reach onCloseClick, not the base's background handler.
        closeImg.setOnTouchListener(clickListener);
        closeImg.setOnClickListener(clickListener);


        LinearLayout loadingLayout=new LinearLayout(getContext());
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ProgressBar progressBar=new ProgressBar(getContext());
        int progressSize=ScreenUtils.dpToPx(getContext(), 40.0F);
        // Inside a LinearLayout only the size and margins of these params carry over, so the
        // spinner is centered by the gravity of loadingLayout, not by this rule.
        LayoutParams pgLp=new LayoutParams(progressSize, progressSize);
        pgLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar.setVisibility(View.VISIBLE);
        loadingLayout.addView(progressBar,pgLp);

        TextView loadingText=new TextView(getContext());
        loadingText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        loadingText.setText(StringLookup.decrypt("", ""));

        LinearLayout.LayoutParams lineLp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Leaves a 16dp gap between the spinner and the caption below it.
        lineLp.topMargin=ScreenUtils.dpToPx(getContext(), 16.0F);
        loadingLayout.addView(loadingText,lineLp);

        // The loading block wraps its content and is centered in the base, so it stays in the
        // middle whatever size the overlay has.
        LayoutParams baseLp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        baseLp.addRule(RelativeLayout.CENTER_IN_PARENT);


        base.addView(loadingLayout,baseLp);

        // The base fills this view, so any tap outside the icon lands on the background handler.
        addView(base,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener=listener;
    }

}
