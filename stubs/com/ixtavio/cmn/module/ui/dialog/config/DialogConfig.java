// Stand-in for the SDK's dialog window settings (called members only).
package com.ixtavio.cmn.module.ui.dialog.config;

public class DialogConfig {
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
}
