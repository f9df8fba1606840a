package app.config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's location start runs through the location engine's own locator, which reports "no fix" (type 62)
 *  when the device gives it no cell or Wi-Fi state to ask with; the app's callbacks hear it and are dropped. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {
    @Test
    public void startWithNothingToAskWithReportsNoFixToTheCallbacks() {
        final List<Boolean> reports = new ArrayList<>();
        LocationTracker.INSTANCE.addCallback((latitude, longitude, noFix) -> {
            reports.add(noFix);
            return true;
        });

        LocationTracker.INSTANCE.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, reports.size());
        assertTrue(reports.get(0));
        assertTrue(LocationTracker.getCallbacks().isEmpty());
    }
}
