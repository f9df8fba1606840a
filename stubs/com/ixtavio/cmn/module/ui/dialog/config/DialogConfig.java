// Stand-in for the SDK class that ActivityDialog uses (called members only).
package com.ixtavio.cmn.module.ui.dialog.config;

public class DialogConfig {
    public String cancelable;
    public String canceledOnTouchOutside;
}
