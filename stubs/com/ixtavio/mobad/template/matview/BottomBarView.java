// Stand-in for the MobAd template engine's bar over a rendered material: a close button that shows once the
// material's show time is reached; its tap goes to the template listener as a close click.
package com.ixtavio.mobad.template.matview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;

public class BottomBarView extends RelativeLayout {
    private final ImageView closeView;
    private AdTemplate2.TemplateListener listener;

    public BottomBarView(Context context) {
        super(context);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(View.GONE);
        int size = ScreenUtils.dpToPx(context, 24);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(closeView, lp);
        ClickListener.bind(closeView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) {
                    listener.onCloseClick(view, area);
                }
            }
        });
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    /** A new material: the close button waits for its show time again. */
    public void setData(long timeoutMillis, int loopCount) {
        closeView.setVisibility(View.GONE);
    }

    public void onDurationReached() {
        closeView.setVisibility(View.VISIBLE);
    }
}
