package velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogClientTest {

    /** An event the app logs goes through the tracker's queue and the event processor's save to the client's observers. */
    @Test
    public void loggedEventIsSavedAndReachesTheObservers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLogClient client = new AppLogClient();
        final List<String> seen = new ArrayList<>();
        final List<JSONObject> params = new ArrayList<>();
        client.getProfileBuffer().listeners.add((observer.EventListener2) (event, p) -> {
            seen.add(event);
            params.add(p);
        });
        ExtraSources.AdSdkConfig config = new ExtraSources.AdSdkConfig("10001", "store");
        client.init(app, config);
        assertEquals(1, client.initState);

        client.onEventV3("level_up", new JSONObject().put("level", 3));
        client.flush();
        shadowOf(client.getEventDispatcher().workerHandler.getLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals("level_up", seen.get(0));
        assertEquals(3, params.get(0).getInt("level"));
        // the saved event took the store's first index
        assertTrue(client.getCoreState().nextId() > 1);
    }
}
