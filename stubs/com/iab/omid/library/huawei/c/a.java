// Stand-in for the OM SDK (Huawei build): a node processor of the view-tree walk.
package com.iab.omid.library.huawei.c;

import android.view.View;

import org.json.JSONObject;

public interface a {
    JSONObject a(View view);

    void a(View view, JSONObject info, a_2 visitor, boolean hasDelegate);

    interface a_2 {
        void a(View view, a processor, JSONObject parentInfo);
    }
}
