// Stand-in for the OM SDK (Huawei build): volume normaliser.
package com.iab.omid.library.huawei.volume;

public class a {
    /** volume in 0..1 */
    public float a(int current, int max) {
        if (max <= 0 || current <= 0) {
            return 0f;
        }
        float v = (float) current / max;
        return v > 1f ? 1f : v;
    }
}
