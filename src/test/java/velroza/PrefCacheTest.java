package velroza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A cached value lives for its time to live (-1: for ever); an expired one is dropped from the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefCacheTest {

    @Test
    public void expiredValuesAreDroppedAndLastingOnesKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefCache cache = new PrefCache(app, "cache");
        cache.putString("lasting", "a", -1L);
        cache.putString("fresh", "b", 60_000L);
        cache.putString("stale", "c", 1L);
        Thread.sleep(5);

        assertNotNull(cache.getString("lasting"));
        assertNotNull(cache.getString("fresh"));
        assertNull(cache.getString("stale"));
        assertFalse(PreferenceStore.openPreferences(app, "cache", 0).contains("stale"));
    }
}
