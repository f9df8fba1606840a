/*
 * An abstract base for template views whose look changes in stages as playback progresses.
 * Subclasses supply the three stage hooks plus the binding and listener methods. onProgress
 * compares whole seconds of the position against stageTimes and the current stage to fire those
 * hooks, advancing stage until it reaches 3. The ready flag and the remaining time decide whether
 * the middle stage runs or the view jumps straight to the end. detached mirrors window attachment
 * so subclasses can check it.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.ixtavio.mobad.template.TemplateListener;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.ViewListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * 带计时逻辑的视图基类 计时逻辑判断 {@link #onProgress(long, long)} {@link #setReady(boolean)}
 */
public abstract class TimedTemplateView extends BaseTemplateView {
    /**
     * Defaults to true; while it stays true, the middle stage and the near-end shortcut never
     * fire.
     */
    private boolean ready = true;
    protected boolean detached;
    protected int stage = 0;
    /**
     * Second marks, indexed by stage; getStageTime(1) returns 4.
     */
    private int[] stageTimes = {2, 4, 7};
    /**
     * White at alpha 51, that is about 20% opacity.
     */
    protected int overlayColor = ColorUtils.setAlphaComponent(0xffffffff,51);
    protected int accentColor = Color.parseColor(StringLookup.lookup("", ""));
    protected boolean nearEnd;

    public TimedTemplateView(Context context) {
        super(context);
    }

    protected int getStageTime(int stage) {
        return stageTimes[stage];
    }

    protected abstract void onStageMiddle();

    protected abstract void onStageEnd();

    protected abstract void onStageStart();

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void bindData(TemplateListener listener);

    public abstract void bindAdInfo(TemplateData data);

    public void setClickListener(ClickListener listener) {
        ClickListener.attach(this, listener);
    }

    public abstract void setViewListener(ViewListener listener);

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    public void setReady(boolean isReady) {
        ready = isReady;
    }

    /**
     * 按播放进度（秒）依次切换阶段；未就绪且剩余不超过1500毫秒时直接进入最后阶段
     */
    public void onProgress(long position, long total) {
        // The cast applies to position before the division, giving whole seconds; 2400ms becomes
        // 2. A mark is hit only if a progress call lands within that second.
        int sec = (int) position / 1000;
        // For example, with total 15000 and position 13600, 1400 remaining is at most 1500, so a
        // view that is not ready and not yet at stage 3 jumps to the end.
        nearEnd = ((total - position) <= 1500) && stage != 3 && !ready;
        if (nearEnd) {
            onStageEnd();
            stage = 3;
        } else {
            if (sec == getStageTime(0) && stage == 0) {
                onStageStart();
                stage = 1;
            } else if (sec == getStageTime(1) && stage == 1) {
                if (!ready) {
                    onStageMiddle();
                    stage = 2;
                    return;
                }
            } else if (sec != getStageTime(2) || stage != 2) {
                return;
            }
            onStageEnd();
            stage = 3;
        }
    }
}
