// Stand-in for the Noah SDK's activity bridge (vendor SDK not served): what a host activity hands its lifecycle to.
package com.elravo.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IActivityBridge {
    void attachActivity(Activity activity, Resources resources);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void finish();

    void onWindowFocusChanged(boolean hasFocus);

    void onUserLeaveHint();

    boolean onBackPressed();

    boolean onTouchEvent(MotionEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
