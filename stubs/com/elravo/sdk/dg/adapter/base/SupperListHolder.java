// Stand-in for the Noah SDK debug panel's list row holder (vendor SDK not served).
package com.elravo.sdk.dg.adapter.base;

import android.content.Context;
import android.view.View;

public class SupperListHolder {

    public final View itemView;

    public SupperListHolder(View itemView) {
        this.itemView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
