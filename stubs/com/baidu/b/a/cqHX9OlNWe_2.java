// Stand-in for a Baidu SDK hasher base: its width in bits, block and round settings, and its digest.
package com.baidu.b.a;

abstract class cqHX9OlNWe_2 {
    /** Width of the digest in bits. */
    protected int UxhSlYxRhr;
    protected int i6tOXpJ;
    protected int cUR4ir;

    public abstract b i6tOXpJ(byte[] buffer, int start, int length);

    public int UxhSlYxRhr() {
        return UxhSlYxRhr;
    }

    public int cUR4ir() {
        return cUR4ir;
    }

    public int u0jMgr() {
        return i6tOXpJ;
    }
}
