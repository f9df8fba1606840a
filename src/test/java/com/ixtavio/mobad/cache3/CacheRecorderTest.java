package com.ixtavio.mobad.cache3;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixtavio.mobad.cache.AdConfig2;
import com.ixtavio.mobad.provider.record.CacheRecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheRecorderTest {
    @Test
    public void recordPrimaryCountStoresTheCounterTotal() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new CacheRecorder(new AdConfig2(), app).recordPrimaryCount(2, 0);

        CacheRecordStore store = new CacheRecordStore(app);
        for (int i = 0; i < 500 && store.getPrimaryEntity().first == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, store.getPrimaryEntity().first);
    }
}
