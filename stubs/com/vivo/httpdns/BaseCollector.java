// Stand-in for the vivo HTTP DNS event collector base: gets the context, then the events by name.
package com.vivo.httpdns;

import android.content.Context;

public abstract class BaseCollector {
    public void init(Context context) {
    }

    public void onEvent(String eventName) {
    }
}
