// Stand-in for the tracker SDK's event kinds (the names its switch maps use).
package com.bytedance.bdtracker;

public enum v0 {
    a, b, c, d, e, f
}
