// Stand-in for the privacy-sentry library's record printer.
package com.yl.lib.sentry.hook.printer;

public interface Printer {
    void print(String funName, String funAlias, String msg);

    void flush();
}
