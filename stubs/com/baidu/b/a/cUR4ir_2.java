// Stand-in for a Baidu SDK table of hidden names (a class and its two methods); the hidden texts are not here.
package com.baidu.b.a;

final class cUR4ir_2 {
    private cUR4ir_2() {
    }

    static String UxhSlYxRhr() {
        return "";
    }

    static String i6tOXpJ() {
        return "";
    }

    static String cUR4ir() {
        return "";
    }
}
