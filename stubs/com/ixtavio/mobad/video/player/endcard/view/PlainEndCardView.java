// Stand-in for the MobAd SDK's plain video end card: the base end card (BaseEndCardView: the player on a full-size
// root layout) with no content of its own; its skip label sits at the top right.
package com.ixtavio.mobad.video.player.endcard.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.video.player.endcard.BaseEndCardView;

public class PlainEndCardView extends BaseEndCardView {

    public PlainEndCardView(Context context, int styleType, AdTemplate2.TemplateListener listener) {
        this(context, styleType, listener, null);
    }

    public PlainEndCardView(Context context, int styleType, AdTemplate2.TemplateListener listener,
            ImageLoader imageLoader) {
        super(context, styleType, listener, imageLoader);
    }

    @Override
    public void initContent() {
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        int size = ScreenUtils.dpToPx(context, 30);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = ScreenUtils.dpToPx(context, 11);
        lp.rightMargin = lp.topMargin;
        return lp;
    }

    @Override
    public View getView() {
        return rootLayout;
    }
}
