// Stand-in for the huichuan ADN's in-app browser activity (vendor SDK not served): hosts the page bridge that
// the launcher registered (the intent carries its key) and hands it the activity's lifecycle.
package com.elravo.adn.huichuan.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elravo.api.IActivityBridge;
import com.elravo.api.SdkActivityImpManager;

public class BrowserActivity extends Activity {
    private IActivityBridge bridge;
    private String bridgeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String name : extras.keySet()) {
                Object value = extras.get(name);
                if (value instanceof String && SdkActivityImpManager.get((String) value) != null) {
                    bridgeKey = (String) value;
                    bridge = SdkActivityImpManager.get(bridgeKey);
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
    protected void onStart() {
        super.onStart();
        if (bridge != null) bridge.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (bridge != null) bridge.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridge != null) bridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bridge != null) bridge.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bridge != null) bridge.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bridge != null) {
            bridge.onDestroy();
            SdkActivityImpManager.unRegister(bridgeKey);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bridge != null) bridge.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bridge != null) bridge.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bridge != null) bridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (bridge == null || !bridge.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (bridge != null && bridge.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (bridge != null && bridge.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
