package ads.monitor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import monitor.MonitorListener;
import relay.CallbackRelay;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DalvoFenConfigTest {

    @Test
    public void theBuiltListenerGetsTheRelayedEvents() {
        final List<String> events = new ArrayList<>();
        MonitorListener listener = new MonitorListener() {
            @Override
            public void onEvent(String event, String category, String value) {
                events.add(event);
            }

            @Override
            public void onEventDetail(String event, String category, String label, String value, String extra) {
                events.add(event);
            }
        };
        DalvoFenConfig config = new DalvoFenConfig.Builder((request, callback) -> { },
                (name, code, a, b, c, params) -> { }).setListener(listener).build();
        DalvoFenManager.SingletonHolder.instance.init(RuntimeEnvironment.getApplication(), config);

        CallbackRelay.SingletonHolder.instance.onEvent("expose", "success", "1");

        assertEquals(Collections.singletonList("expose"), events);
    }
}
