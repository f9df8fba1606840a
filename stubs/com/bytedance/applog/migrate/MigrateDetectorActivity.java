// Stand-in for the event log SDK's migrate detector: an empty component whose enabled state marks a migrated install.
package com.bytedance.applog.migrate;

import android.app.Activity;
import android.os.Bundle;

public class MigrateDetectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
