// Stand-in for the MobAd SDK's ad info that item loggers receive (they log it as it is) and whose price the bidding reads.
// The template ad's members are defaults (its implementers write different sets of them).
package com.ixtavio.mobad.ad.event;

import android.view.View;

import com.ixtavio.mobad.ad.AdInteraction;

public interface AdInfo2 {
    /** An ad that writes no price of its own is priced by its ecpm. */
    default int getPrice() {
        return this instanceof AdInteraction ? ((AdInteraction) this).getEcpm() : 0;
    }

    default View getView() {
        return null;
    }

    default void setTag(Object tag) {
    }

    default Object getTag() {
        return null;
    }

    default void onAttached() {
    }

    default void destroy() {
    }

    default void notifyFeedback(int state) {
    }

    default int getWidth() {
        return 0;
    }

    default int getHeight() {
        return 0;
    }

    default String getPosId() {
        return null;
    }

    /** The ad's kind; an ad info that names none answers 0. */
    default int getType() {
        return 0;
    }
}
