package app.device2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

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
public class DeviceIdFetcherTest {

    /** Names every hidden string after this device's maker, and serves one id over the bound service. */
    static void serveId(final String id) {
        MaterialHelper.register(16777217, new MaterialHelper.ActionBase() {
            @Override
            protected Object handle(int action, long code, String name, Object args) {
                return Build.MANUFACTURER.toUpperCase();
            }
        });
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
        binder.attachInterface(null, "id.service");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("id", "id.Service"), binder);
    }

    /** Runs the main looper (where the service connects) until the results come or 5 s pass. */
    static void awaitResults(List<String> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        MaterialHelper.register(16777217, new MaterialHelper.ActionBase() {
        });
    }

    @Test
    public void aServiceSourceAnswersOnceWithItsId() throws Exception {
        serveId("vendor-id");
        final List<String> results = new CopyOnWriteArrayList<>();

        new DeviceIdFetcher(results::add).fetchDeviceId(RuntimeEnvironment.getApplication());
        awaitResults(results, 1);
        Thread.sleep(100);

        assertEquals(Collections.singletonList("vendor-id"), results);
    }
}
