// Stand-in for the lock-screen engine's sprite updater: each step moves every particle along a random direction
// (set on its first step), fades it, and drops it once it is invisible or off the view.
package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ReflectBridge {
    private final Random random = new Random();

    public Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(255);
        return paint;
    }

    public void update(List<Bootstrap> items, View view) {
        for (Iterator<Bootstrap> it = items.iterator(); it.hasNext(); ) {
            Bootstrap item = it.next();
            if (!item.started) {
                double angle = random.nextDouble() * 2 * Math.PI;
                item.velocityX = (float) Math.cos(angle) * 8f;
                item.velocityY = (float) Math.sin(angle) * 8f;
                item.started = true;
            }
            item.posX += item.velocityX;
            item.posY += item.velocityY;
            item.bounds.set((int) item.posX, (int) item.posY, (int) (item.posX + item.width),
                    (int) (item.posY + item.height));
            int alpha = item.paint.getAlpha() - 15;
            boolean outside = view.getWidth() > 0 && (item.posX > view.getWidth() || item.posY > view.getHeight()
                    || item.posX + item.width < 0 || item.posY + item.height < 0);
            if (alpha <= 0 || outside) {
                it.remove();
            } else {
                item.paint.setAlpha(alpha);
            }
        }
    }
}
