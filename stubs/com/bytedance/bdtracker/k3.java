// Stand-in for the tracker SDK's timeout error: a request that ran out of time.
package com.bytedance.bdtracker;

import com.bytedance.applog.network.RangersHttpException;

public class k3 extends RangersHttpException {
    public k3(String message) {
        super(-1, message);
    }
}
