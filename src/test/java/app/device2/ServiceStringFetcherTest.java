package app.device2;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceStringFetcherTest {

    @After
    public void tearDown() {
        MaterialHelper.register(16777217, new MaterialHelper.ActionBase() {
        });
    }

    @Test
    public void theIdComesOnceTheServiceConnects() throws Exception {
        DeviceIdFetcherTest.serveId("vendor-id");
        final List<String> results = new CopyOnWriteArrayList<>();
        final ServiceStringFetcher fetcher = new ServiceStringFetcher(RuntimeEnvironment.getApplication());

        Thread worker = new Thread(() -> fetcher.fetch(results::add));
        worker.start();
        DeviceIdFetcherTest.awaitResults(results, 1);

        assertEquals(Collections.singletonList("vendor-id"), results);
    }
}
