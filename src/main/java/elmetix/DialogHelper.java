package elmetix;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.base.helper.ToastHelper;

/** Shows a short message in a dialog on the front screen, or as a toast when no screen is open. */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void showMessage(String message) {
        Activity top = ActivityStack.top();
        if (top == null || top.isFinishing()) {
            ToastHelper.show(message);
            return;
        }
        new AlertDialog.Builder(top).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
