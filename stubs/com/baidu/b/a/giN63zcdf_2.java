// Stand-in for a Baidu SDK hasher: the package's 32-bit streaming hash, seeded with the first setting.
package com.baidu.b.a;

final class giN63zcdf_2 extends cqHX9OlNWe_2 {
    public giN63zcdf_2(int seed, int rounds) {
        this.UxhSlYxRhr = 32;
        this.i6tOXpJ = seed;
        this.cUR4ir = rounds;
    }

    @Override
    public b i6tOXpJ(byte[] buffer, int start, int length) {
        MyqMR1zK54_2 hash = new MyqMR1zK54_2(i6tOXpJ);
        hash.cUR4ir(buffer, start, length);
        return b.a(new long[]{hash.i6tOXpJ()});
    }
}
