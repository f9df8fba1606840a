// Stand-in for the MobAd SDK's bundled protobuf runtime: a field's wire type.
package com.heytap.nearx.a.a;

public enum a_2 {
    a(0), b(1), c(2), d(5);

    final int wireType;

    a_2(int wireType) {
        this.wireType = wireType;
    }

    /** The adapter that reads a field of this wire type as a raw value (for unknown fields). */
    public e<?> a() {
        switch (this) {
            case a: return e.j_3;
            case b: return e.l_3;
            case d: return e.g_5;
            default: return e.q_3;
        }
    }

    static a_2 of(int wireType) {
        switch (wireType) {
            case 0: return a;
            case 1: return b;
            case 2: return c;
            case 5: return d;
            default: throw new IllegalStateException("unexpected wire type " + wireType);
        }
    }
}
