// Stand-in for the WeChat open SDK's QR sign-in states: the poll codes the server answers with.
package com.tencent.mm.opensdk.diffdev.a;

enum d {
    d(404), e(405), f(408);

    private final int code;

    d(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
