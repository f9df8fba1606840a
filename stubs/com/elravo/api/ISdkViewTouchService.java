// Stand-in for the Noah SDK's touch-scroll service contract (vendor SDK not served).
package com.elravo.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ISdkViewTouchService {
    void changeTheme(boolean isDarkTheme);

    void computeScroll(View hostView);

    boolean dispatchTouchEvent(View hostView, MotionEvent event);

    ViewGroup getTouchScrollView(Context context);

    List<View> getTouchServiceView(Context context);

    boolean supportScroll();

    void vibrate(Context context, int direction);
}
