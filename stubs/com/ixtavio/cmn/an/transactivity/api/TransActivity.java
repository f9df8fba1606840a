// Stand-in for the SDK's transparent activity: hands itself to the callback that TransActivityLauncher queued.
package com.ixtavio.cmn.an.transactivity.api;

import android.app.Activity;
import android.os.Bundle;

public class TransActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransActivityCallback callback = TransActivityLauncher.take(getIntent().getIntExtra(TransActivityLauncher.EXTRA_ID, -1));
        if (callback == null) {
            finish();
            return;
        }
        callback.onCreate(this, savedInstanceState);
    }
}
