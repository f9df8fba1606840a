/*
 * A RelativeLayout with a title of up to two lines at the top and a BottomBarView pinned to the
 * bottom. bindData copies the title and passes the bar fields through in the same mapping
 * SmallTemplateView uses. The listener is given only to the bottom bar.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.TemplateData;

public class TemplateContentView extends RelativeLayout {

    private TextView titleView;
    private BottomBarView bottomBar;
    private ImageLoader listener;


    public TemplateContentView(Context context, ImageLoader listener) {
        super(context);
        // Stored before initViews, because the bottom bar is built from it there.
        this.listener = listener;
        initViews(context);
    }

    public static TemplateContentView create(
            Context context,
            ImageLoader imageLoader
    ) {
        return new TemplateContentView(context, imageLoader);
    }


    private void initViews(Context context) {

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.opos_mobad_small_top_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        // TruncateAt.valueOf throws IllegalArgumentException if the looked-up name matches no
        // constant.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setMaxLines(2);
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(titleView, params);

        bottomBar = BottomBarView.create(context, listener);
        LayoutParams bottomParams
                = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is pinned to the bottom edge, so any extra height in this layout shows up
        // between the title and the bar.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomParams);

    }

    /**
     * Only the bottom bar receives the listener; nothing here sets a click handler on the title.
     */
    public void setListener(AdTemplate2.TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        bottomBar.setCallback(listener);
    }

    public void bindData(TemplateData data) {
        // Null data is ignored, and an empty title keeps the earlier text.
        if (data == null) {
            return;
        }

        String title = data.title;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // data.index is passed as the bar's style, and data.titleText becomes the bar's own title.
        bottomBar.bindData(
                data.showLabel,
                data.labelText,
                data.showIcon,
                data.icon,
                data.iconText,
                data.index,
                data.titleText);

    }
}
