/*
 * A full-screen view that acts as a template container: it returns itself as the container and
 * adds children straight to itself. bindData reports a data source with no data to the listener as
 * error 1 and returns with state unchanged. The first valid bind plays a short entry animation,
 * and reset ends that animation and clears the data so the next bind animates again.
 */
package com.ixtavio.mobad.template.dialog;

import app.strings.StringLookup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.model.TemplateDataSource;

public class TemplateAnimatedView extends BaseTemplateView implements TemplateContainer {

    private TemplateData data;

    private AnimatorSet animatorSet;

    private AdTemplate2.TemplateListener listener;

    public TemplateAnimatedView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Three float animators on this view run together for 250 ms, with property names taken from
     * string lookups; the first goes from 0 to 1 through a path interpolator, and the other two go
     * from 0.8 to 1 with the default interpolator.
     */
    private void startEntryAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), 0, 1);
        animator1.setInterpolator(PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), .8F, 1);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, StringLookup.lookup("", ""), .8F, 1);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    @Override
    public ViewGroup getContainer() {
        return this;
    }

    @Override
    public void addChildView(View child) {
        this.addView(child);
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(TemplateDataSource dataSource) {
        TemplateData templateData = dataSource.getData();
        if (templateData == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }
        // Only the first bind after construction or reset animates; binding again while data is
        // held only swaps the stored data.
        if (this.data == null) {
            startEntryAnimation();
        }
        this.data = templateData;
    }

    @Override
    public void reset() {
        if (animatorSet != null) {
            // end() moves the animators to their final values, so a reset during the entry
            // animation does not leave the view partway through it.
            animatorSet.end();
        }

        data = null;
    }
}
