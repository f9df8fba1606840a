/*
 * Gathers the distinct root views behind the views of registered sessions and passes each one,
 * with the stored delegate, to a visitor. collectRootViews reads the session collection from
 * b.a.a(), keeps a root only when the session view is non-null and passes f.c, drops repeated
 * roots by identity and orders the list by the value f.a returns. The four-argument a override
 * walks that list, while the single-view a override ignores its argument and returns a rectangle
 * built from four zeros.
 */
package com.iab.omid.library.huawei.c;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.huawei.d.f;
import com.iab.omid.library.huawei.d.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * Collects and processes root views.
 * <p>
 * Builds up a list of root views that should be delegated to the provided {@link a} for processing.
 */
public class RootViewCollector implements a {

    /**
     * Passed unchanged to the visitor with every root view.
     */
    private final a delegate;

    public RootViewCollector(a delegate) {
        this.delegate = delegate;
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> rootViews = new ArrayList<View>();
        com.iab.omid.library.huawei.b.a sessionManager = com.iab.omid.library.huawei.b.a.a();
        // A null result from b.a.a() leaves the returned list empty.
        if (sessionManager != null) {
            Collection<com.iab.omid.library.huawei.adsession.a> sessions = sessionManager.c();
            // Capacity is sessions * 2 + 3, so 4 sessions give 11; the map compares keys with ==,
            // so a root shared by several sessions is added once.
            IdentityHashMap<View, View> visitedViews = new IdentityHashMap<View, View>(sessions.size() * 2 + 3);
            for (com.iab.omid.library.huawei.adsession.a session : sessions) {
                View adView = session.d();
                if (adView != null && f.c(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !visitedViews.containsKey(rootView)) {
                        visitedViews.put(rootView, rootView);
                        float rootElevation = f.a(rootView);
                        // keep the list sorted by ascending rootElevation
                        int idx;
                        // Walks back while the previous entry's value is strictly greater, so
                        // equal values keep their insertion order: inserting 2 into [0, 2, 5]
                        // stops before 5 and gives [0, 2, 2, 5].
                        for (idx = rootViews.size(); idx > 0 && f.a(rootViews.get(idx - 1)) > rootElevation; idx--) {}
                        rootViews.add(idx, rootView);
                    }
                }
            }
        }

        return rootViews;
    }

    @Override
    public JSONObject a(View viewToRecord) {
        return JsonUtils.createRectJson(0, 0, 0, 0);
    }

    @Override
    public void a(View rootView, JSONObject rootViewInfo, a.a_2 visitor, boolean hasDelegate) {
        // The list is rebuilt on each call, so it reflects the sessions registered at that moment.
        for (View rootViewToVisit : collectRootViews()) {
            visitor.a(rootViewToVisit, delegate, rootViewInfo);
        }
    }
}
