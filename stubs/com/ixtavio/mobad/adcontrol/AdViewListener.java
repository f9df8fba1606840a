// Stand-in for the MobAd SDK's ad view listener: a template listener that is also told when the ad view is shown
// on screen or not.
package com.ixtavio.mobad.adcontrol;

import com.ixtavio.mobad.template.AdTemplate2;

public interface AdViewListener extends AdTemplate2.TemplateListener {
    default void onVisibilityChanged(boolean visible) {
    }

    /** The ad view came back to the front; a listener that does not care ignores it. */
    default void onResume() {
    }
}
