// Stand-in for the Qy ad SDK's close confirmation: asks before an ad is closed and reports the answer
// (phase 1 closes, 0 keeps the ad).
package com.norvabex.sspsdk.roll;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class ViewClickReporter {
    public interface Callback {
        void onResult(int phase, String msg);
    }

    private final Context context;
    private Callback callback;

    public ViewClickReporter(Context context) {
        this.context = context;
    }

    public ViewClickReporter setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show(View anchor) {
        if (!(context instanceof Activity)) {
            report(1);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Close this ad?")
                .setPositiveButton("Close", (d, w) -> report(1))
                .setNegativeButton("Keep", (d, w) -> report(0))
                .show();
    }

    private void report(int phase) {
        if (callback != null) {
            callback.onResult(phase, "");
        }
    }
}
