package velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An event's parameters leave out the ones that have no value, in the map and in the JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventParamsTest {

    @Test
    public void unsetParametersAreLeftOut() {
        EventParams none = new EventParams(null, null, null, null, null, null, null);
        assertTrue(none.toMap().isEmpty());
        assertEquals(0, none.toJson().length());

        EventParams some = new EventParams("launch", null, true, null, null, null, null);
        assertEquals(1, some.toMap().size());
        assertEquals(1, some.toJson().length());
    }
}
