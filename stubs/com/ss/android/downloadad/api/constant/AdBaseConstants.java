// Stand-in for the ad download library's constants: the funnel type marker.
package com.ss.android.downloadad.api.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AdBaseConstants {
    private AdBaseConstants() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FunnelType {
    }
}
