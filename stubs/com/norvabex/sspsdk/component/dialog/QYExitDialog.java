// Stand-in for the Qy ad SDK's exit-confirm dialog (not in the first commit).
package com.norvabex.sspsdk.component.dialog;

public interface QYExitDialog {
    enum ClickEvent {
    }

    interface ClickListener {
    }
}
