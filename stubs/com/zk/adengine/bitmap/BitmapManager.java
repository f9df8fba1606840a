// Stand-in for the lock-screen engine's bitmap manager: decodes layout images from their files (scaled by the
// layout's factor), keeps them by path and scale, and recycles the transient ones (lifecycle 0) on request.
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_interfaces.AdEngineCallbacks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BitmapManager implements BitmapCache {
    private final HashMap<String, AdBitmap> cache = new HashMap<>();
    private final HashSet<String> transientKeys = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int screenWidth;
    private int screenHeight;
    private int mode;
    private AdEngineCallbacks callbacks;

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallbacks(AdEngineCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public AdBitmap createBitmap(int width, int height, Bitmap.Config config) {
        return new AdBitmap(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config));
    }

    public synchronized AdBitmap loadBitmap(String path, float scale, int lifecycle) {
        String key = path + "@" + scale;
        AdBitmap cached = cache.get(key);
        if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
            return cached;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null && scale > 0f && scale != 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        AdBitmap result = new AdBitmap(bitmap);
        cache.put(key, result);
        if (lifecycle == 0) {
            transientKeys.add(key);
        }
        return result;
    }

    public void scheduleRecycle(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycleTransient();
            }
        }, delayMs);
    }

    private synchronized void recycleTransient() {
        for (String key : transientKeys) {
            AdBitmap b = cache.remove(key);
            if (b != null && b.getBitmap() != null) {
                b.getBitmap().recycle();
                b.setBitmap(null);
            }
        }
        transientKeys.clear();
    }

    @Override
    public synchronized void clear() {
        for (Map.Entry<String, AdBitmap> e : cache.entrySet()) {
            Bitmap b = e.getValue().getBitmap();
            if (b != null) {
                b.recycle();
            }
            e.getValue().setBitmap(null);
        }
        cache.clear();
        transientKeys.clear();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        clear();
        callbacks = null;
    }
}
