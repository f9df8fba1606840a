// Stand-in for one particle of the lock-screen engine's sprite effect: where it is drawn, how it moves and fades.
package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Rect;

public class Bootstrap {
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float velocityX;
    public float velocityY;
    public boolean started;
    public Rect bounds;
    public Paint paint;
}
