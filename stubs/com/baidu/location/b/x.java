// Stand-in for the Baidu location SDK's navigation dispatcher state under the engine's name: the handler its
// message handler (y) posts its next tick to.
package com.baidu.location.b;

import android.os.Handler;
import android.os.Looper;

public class x {
    public Handler d;

    /** The engine's handler body for the dispatcher whose handler is the given one. */
    public static Handler body(Handler owner, Looper looper) {
        x state = new x();
        state.d = owner;
        return new y(state, looper);
    }
}
