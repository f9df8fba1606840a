// Stand-in for the common library's obfuscated log helper (cmn/func/util/g calls it): a verbose, b debug, c error,
// d info; hands on to Logger2.
package com.ixtavio.cmn.an.f;

import com.ixtavio.cmn.log.Logger2;

public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, String msg) {
        Logger2.verbose(tag, msg);
    }

    public static void a(String tag, String msg, Throwable tr) {
        Logger2.verbose(tag, msg, tr);
    }

    public static void b(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void c(String tag, String msg, Throwable tr) {
        Logger2.info(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Logger2.info(tag, msg);
    }
}
