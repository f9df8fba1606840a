// Stand-in for the Baidu location SDK's shared worker thread under the engine's name: SharedHandlerThread's.
package com.baidu.location.cache;

import android.os.HandlerThread;

public class t {
    public static HandlerThread a() { return SharedHandlerThread.getThread(); }
}
