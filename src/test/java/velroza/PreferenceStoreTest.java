package velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The id store computes a device value once and then keeps handing back the stored one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    @Test
    public void computesOnceThenReadsTheStoredValue() throws Exception {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication(), "ids", false);
        assertEquals("first", store.getOrCompute("mac", () -> "first"));
        assertEquals("first", store.getOrCompute("mac", () -> "second"));
        assertEquals("first", store.getString5("mac"));
    }

    @Test
    public void emptyValuesAreStoredOnlyWhenKeepingEmpty() throws Exception {
        PreferenceStore dropping = new PreferenceStore(RuntimeEnvironment.getApplication(), "a", false);
        assertNull(dropping.getOrCompute("serial", () -> null));
        assertEquals("later", dropping.getOrCompute("serial", () -> "later"));

        PreferenceStore keeping = new PreferenceStore(RuntimeEnvironment.getApplication(), "b", true);
        assertNull(keeping.getOrCompute("serial", () -> null));
        assertEquals("", keeping.getOrCompute("serial", () -> "later"));
    }

    @Test
    public void listsAreStoredJoinedAndRemoved() {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication(), "c", false);
        store.putStringArray("icc", new String[]{"1", "2"});
        assertEquals(2, store.getStringArray("icc").length);
        store.remove2("icc");
        assertNull(store.getStringArray("icc"));
    }
}
