// Stand-in for the Qy ad SDK's exit dialog of a reward video: asks whether to leave and reports the choice.
package com.norvabex.sspsdk.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.norvabex.sspsdk.roll.ClickInfo;

public class QYExitDialog {
    public enum ClickEvent {
        EXIT, CONTINUE, CLOSE, CLICK
    }

    public interface ClickListener {
        void onClick(QYExitDialog dialog, ClickEvent event, ClickInfo clickInfo);
    }

    private final AlertDialog dialog;

    public QYExitDialog(Context context, ClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("Leave now? The reward is lost.")
                .setPositiveButton("Leave", (d, w) -> listener.onClick(this, ClickEvent.EXIT, null))
                .setNegativeButton("Keep watching", (d, w) -> listener.onClick(this, ClickEvent.CONTINUE, null))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
