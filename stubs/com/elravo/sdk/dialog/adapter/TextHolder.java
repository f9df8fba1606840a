// Stand-in for the Noah SDK debug panel's text row holder (vendor SDK not served).
package com.elravo.sdk.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import com.elravo.sdk.dg.adapter.base.SupperListHolder;

public class TextHolder extends SupperListHolder {

    public TextHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView() {
        return (TextView) itemView;
    }
}
