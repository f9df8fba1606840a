// Stand-in for the MobAd SDK's listener of a user's interaction with an ad (called members only): a click on an area,
// a click at a play position, and the end of a click's handling (which a listener that does not follow it ignores).
package com.ixtavio.mobad.cmn.func.interact.listener;

public interface AdInteractionListener {
    void onClick(String clickArea);

    void onClick(long progress);

    default void onClickHandled() {
    }
}
