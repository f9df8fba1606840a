package app;

import android.content.Intent;
import android.os.Build;

import ads.sdkinit.AdSdkManager;

public class IntentUtil2 {
    static {
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
        app.strings.StringLookup.lookup("", "");
    }


    public static void launchAction() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Intent intent = new Intent(app.strings.StringLookup.lookup("", ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only start it when some activity can handle the action
        if (intent.resolveActivity(AdSdkManager.getInstance().getContext().getPackageManager()) != null)
            AdSdkManager.getInstance().getContext().startActivity(intent);
    }
}
