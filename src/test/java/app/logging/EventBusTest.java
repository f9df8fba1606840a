package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void publishReachesSubscriber() throws Exception {
        EventBus bus = new EventBus();
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<Object> got = new AtomicReference<>();
        bus.subscribe("state", object -> {
            got.set(object);
            latch.countDown();
        });
        bus.publish("state", "ready");
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("ready", got.get());
    }
}
