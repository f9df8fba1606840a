// Stand-in for the vivo HTTP DNS event collector base: gets the context, then the events by name.
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.param.ParamSource;

public abstract class BaseCollector {
    public void init(Context context) {
    }

    public void init(Context context, Config config, ParamSource params) {
        init(context);
    }

    public void onEvent(String eventName) {
    }
}
