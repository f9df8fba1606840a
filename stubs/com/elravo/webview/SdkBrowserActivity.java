// Stand-in for the Noah SDK's browser host activity: hands its lifecycle to the page (an IActivityBridge) that
// the opener registered in SdkActivityImpManager under an id sent with the intent.
package com.elravo.webview;

import android.app.Activity;
import android.os.Bundle;

import com.elravo.api.IActivityBridge;
import com.elravo.api.SdkActivityImpManager;

public class SdkBrowserActivity extends Activity {
    private IActivityBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                if (v instanceof String && SdkActivityImpManager.get((String) v) != null) {
                    bridge = SdkActivityImpManager.get((String) v);
                    break;
                }
            }
        }
        if (bridge == null) {
            finish();
            return;
        }
        bridge.attachActivity(this, getResources());
        bridge.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridge != null) {
            bridge.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (bridge != null) {
            bridge.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (bridge == null || !bridge.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (bridge != null) {
            bridge.onDestroy();
        }
        super.onDestroy();
    }
}
