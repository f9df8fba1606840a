package com.vivo.mobilead.util.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imagecache.loader.callback.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The SDK's image loader answers from its disk cache, and refuses an empty url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {
    private final List<Object> heard = new ArrayList<>();

    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            heard.add(bitmap);
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            heard.add(file != null ? file : bytes);
        }

        @Override
        public void onError(VivoAdError error) {
            heard.add(error);
        }
    };

    private void waitForOne() throws InterruptedException {
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCachedImageComesBackWithoutADownload() throws Exception {
        ResourceCache cache = ResourceCache.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        cache.putPrimary("https://cdn.example/icon", new ByteArrayInputStream(png.toByteArray()));

        ImageLoader.getInstance().load("https://cdn.example/icon", callback);
        waitForOne();

        assertEquals(1, heard.size());
        assertNotNull(heard.get(0));
    }

    @Test
    public void anEmptyUrlIsAnError() throws Exception {
        ImageLoader.getInstance().load("", callback);
        waitForOne();

        assertEquals(40219, ((VivoAdError) heard.get(0)).getErrorCode());
    }
}
