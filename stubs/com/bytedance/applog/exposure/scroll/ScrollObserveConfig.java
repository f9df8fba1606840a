// Stand-in for the event log SDK's scroll exposure config: its check lets every exposure through.
package com.bytedance.applog.exposure.scroll;

import app.model2.EventNames;
import com.bytedance.applog.exposure.ViewExposureParam;
import kotlin.jvm.functions.Function1;

public class ScrollObserveConfig implements EventNames {
    public Function1<ViewExposureParam, Boolean> UxhSlYxRhr() {
        return param -> true;
    }
}
