// Stand-in for the privacy-sentry library's controller: an on/off switch and the registered printers.
package com.yl.lib.sentry.hook;

import com.yl.lib.sentry.hook.printer.Printer;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private boolean enabled;
    private final List<Printer> printers = new ArrayList<>();

    public boolean isNotEnabled() { return !enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public List<Printer> getPrinters() { return printers; }
}
