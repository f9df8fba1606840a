// Stand-in for the MobAd SDK's native ad click listeners (called members only): the host's callback of a click on
// one of its compliance views (privacy, permissions, app details) and of the end of the page it opened.
package com.ixtavio.mobad.ad.event;

import android.view.View;

public interface ClickListener {

    interface Callback {
        void onClick(View view);

        void onComplete();
    }
}
