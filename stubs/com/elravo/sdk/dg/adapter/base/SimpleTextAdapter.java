// Stand-in for the Noah SDK debug panel's one-text-row adapter (vendor SDK not served).
package com.elravo.sdk.dg.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elravo.sdk.dialog.adapter.TextHolder;

public abstract class SimpleTextAdapter extends SupperBaseAdapter {

    @Override
    protected int getContentViewId(Context context, Object data) {
        return 0;
    }

    @Override
    protected View getContentView(Context context, Object data) {
        TextView textView = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    @Override
    protected SupperListHolder getViewHolder(View itemView) {
        return new TextHolder(itemView);
    }
}
