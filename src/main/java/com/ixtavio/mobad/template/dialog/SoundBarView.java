/*
 * Builds a horizontal bar with a label view on the left and a rounded control pill on the right,
 * which holds, from right to left, a text field, a thin divider and a sound toggle icon. The
 * constructor decides which label view exists: a LabelView when usePicture is true, an IconView
 * otherwise. setClickHandler and bindData forward to that one view. bindData also sets the text
 * through DisplayUtil and swaps the toggle icon by volume state, and a tap on the toggle reports
 * whether the stored state is 1.
 */
package com.ixtavio.mobad.template.dialog;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.DisplayUtil;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.IconView;
import com.ixtavio.mobad.template.model.ImageInfo;

/**
 * 声音控制条
 */
public class SoundBarView extends BaseTemplateView {

    /**
     * Label view used when usePicture is false. It is null otherwise, so every access goes through
     * the usePicture check.
     */
    private IconView mediaView;

    private TextView durationText;

    /** 分割线 */
    private View divider;

    /** 声音状态 */
    private int volumeState = 0;

    /**
     * Label view used when usePicture is true. The constructor creates exactly one of this view
     * and mediaView.
     */
    private LabelView pictureView;

    private boolean usePicture = false;

    /**
     * Image loader passed on to whichever label view is created.
     */
    private ImageLoader adData;

    /** 声音开关图标 */
    private TextView soundToggle;
    /**
     * Set by setClickHandler and read on each tap of the toggle, so taps before a handler is set
     * are dropped.
     */
    private AdTemplate2.TemplateListener clickHandler;

    public SoundBarView(Context context, boolean usePicture, ImageLoader adData) {
        super(context);
        this.adData = adData;
        this.usePicture = usePicture;
        initViews();
    }

    private void initViews() {
        // The left label takes its content width and a fixed 28 dp height, the same height as the
        // control pill, and sits 24 dp from the left edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 28));
        params.addRule(ALIGN_PARENT_LEFT);
        params.leftMargin = ScreenUtils.dpToPx(getContext(), 24);
        if (usePicture) {
            pictureView = LabelView.newInstance(getContext(),3,0,adData);
            params.addRule(CENTER_VERTICAL);
            addView(pictureView, params);
        } else {
            mediaView = IconView.createForBar(getContext(), adData);
            // White with alpha 0x4D (77 of 255), about 30 percent opaque. The divider uses the
            // same colour.
            mediaView.setColor(0x4DFFFFFF);
            addView(mediaView,params);
        }

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(StringLookup.lookup("","")));
        // A 14 dp radius is half the 28 dp pill height, so both ends are fully rounded.
        shape.setCornerRadius(ScreenUtils.dpToPx(getContext(), 14));

        //控制条背景
        RelativeLayout controlBar = new RelativeLayout(getContext());
        int padding = ScreenUtils.dpToPx(getContext(), 12);
        controlBar.setPadding(padding, 0, padding, 0);
        ViewHelper.setBackgroundCompat(controlBar, shape);
        // The pill is 102 dp by 28 dp and anchored right with a 24 dp margin. After 12 dp of
        // padding on each side, about 78 dp remain for the text, divider and toggle.
        LayoutParams controlBarParams = new LayoutParams(ScreenUtils.dpToPx(getContext(), 102), ScreenUtils.dpToPx(getContext(), 28));
        controlBarParams.addRule(ALIGN_PARENT_RIGHT);
        controlBarParams.rightMargin = ScreenUtils.dpToPx(getContext(), 24);
        addView(controlBar,controlBarParams);

        durationText = new TextView(getContext());
        // Generated ids are needed for the LEFT_OF rules that chain the divider and toggle
        // leftward from this text.
        durationText.setId(View.generateViewId());
        durationText.setTextColor(Color.WHITE);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        durationText.setGravity(Gravity.CENTER);
        durationText.setEllipsize(TextUtils.TruncateAt.END);
        durationText.setSingleLine();
        // Reserves at least 40 dp for the text, so the divider and toggle to its left keep their
        // place when the text is short or empty.
        durationText.setMinWidth(ScreenUtils.dpToPx(getContext(), 40));

        RelativeLayout.LayoutParams durationLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 20));

        durationLayout.addRule(ALIGN_PARENT_RIGHT);
        durationLayout.addRule(CENTER_VERTICAL);
        controlBar.addView(durationText, durationLayout);

        // 分割线
        divider = new TextView(getContext());
        divider.setBackgroundColor(0x4DFFFFFF);
        divider.setId(View.generateViewId());
        RelativeLayout.LayoutParams dividerLayout = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(getContext(), 1), ScreenUtils.dpToPx(getContext(), 12));
        int marginSpace =  ScreenUtils.dpToPx(getContext(), 8);
        dividerLayout.setMargins(marginSpace, marginSpace, marginSpace, marginSpace);
        dividerLayout.addRule(CENTER_VERTICAL);
        // The divider sits left of the text, with 8 dp margins on every side.
        dividerLayout.addRule(LEFT_OF, durationText.getId());
        controlBar.addView(divider, dividerLayout);

        // 声音开关图标
        soundToggle = new TextView(getContext());
        // One listener serves both click and touch callbacks. It reports true only when the stored
        // state is 1, so states 0 and 2 both report false.
        ClickListener soundToggleTouch = new ClickListener() {
            @Override
            public void onViewClick(View v, int[] coordinates) {
                if (clickHandler != null) {
                    clickHandler.onSoundClick(v,coordinates,volumeState == 1);
                }
            }
        };
        soundToggle.setOnClickListener(soundToggleTouch);
        soundToggle.setOnTouchListener(soundToggleTouch);
        // Starts with the sound-off icon, which matches the initial volumeState of 0.
        soundToggle.setBackground(getContext().getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_off));
        RelativeLayout.LayoutParams soundLayout = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(getContext(), 15.7f),
                ScreenUtils.dpToPx(getContext(), 13.68f));
        soundLayout.addRule(CENTER_VERTICAL);
        soundLayout.addRule(LEFT_OF, divider.getId());
        controlBar.addView(soundToggle, soundLayout);

    }

    // 更新声音图标，状态 2 时隐藏
    private void updateSoundIcon(int volumeState) {
        // Acts only on a change of state, so a first bind with state 0 keeps the initial off icon.
        // State 0 shows the off icon, and any value other than 0 or 2, such as 1, shows the on
        // icon.
        if (this.volumeState != volumeState) {
            this.volumeState = volumeState;
            switch (volumeState) {
                case 0:
                    soundToggle.setBackground(getContext().getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_off));
                    break;
                case 2:
                    soundToggle.setVisibility(GONE);
                    break;
                default:
                    soundToggle.setBackground(getContext().getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_on));
                    break;
            }
        }
    }

    /**
     * 设置点击事件处理
     * @param clickHandler
     */
    public void setClickHandler(AdTemplate2.TemplateListener clickHandler) {
        this.clickHandler = clickHandler;
        // Forwards the handler to whichever label view the constructor created. The field copy is
        // kept for the sound toggle.
        if(usePicture){
            pictureView.setListener(clickHandler);
        }else {
            mediaView.setListener(clickHandler);
        }
    }

    public void bindData(boolean isMt, int volumeState, String videoUrl, boolean showSound, ImageInfo img, String originUrl) {
        if(usePicture){
            pictureView.showLabel(isMt, videoUrl, showSound, img, originUrl);
        }else {
            mediaView.showLabel(isMt, videoUrl, showSound, img, originUrl);
        }
        // The text comes from DisplayUtil using only the context, not from any bound argument.
        durationText.setText(DisplayUtil.getLabelText(getContext()));
        // 显示声音开关的图标
        updateSoundIcon(volumeState);
    }
}
