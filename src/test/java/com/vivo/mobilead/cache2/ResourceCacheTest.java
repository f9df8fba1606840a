package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;

/** The SDK keeps downloaded ad resources on disk under their url and reads them back by it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceCacheTest {
    @Test
    public void aStoredResourceIsFoundAndReadBackByItsUrlOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceCache cache = ResourceCache.getInstance();
        cache.init(app);
        byte[] image = {1, 2, 3, 4, 5};

        assertTrue(cache.putPrimary("https://cdn.example/ad/1.png", new ByteArrayInputStream(image)));

        assertTrue(cache.hasPrimary("https://cdn.example/ad/1.png"));
        assertArrayEquals(image, cache.readBytes("https://cdn.example/ad/1.png"));
        assertFalse(cache.hasPrimary("https://cdn.example/ad/2.png"));
    }
}
