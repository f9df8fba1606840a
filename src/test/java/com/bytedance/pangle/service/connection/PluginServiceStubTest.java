package com.bytedance.pangle.service.connection;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bytedance.pangle.IServiceCallback;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.service.PluginService;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginServiceStubTest {
    static int destroyed;

    public static class DemoService extends PluginService {
        @Override
        public IBinder onBind(Intent intent) {
            return new Binder();
        }

        @Override
        public void onDestroy() {
            destroyed++;
        }
    }

    @Test
    public void serviceStartedAfterBindOutlivesTheUnbind() throws Exception {
        TTAppContextHolder.setContext(RuntimeEnvironment.getApplication());
        Zeus.getPlugin("demo.plugin").mClassLoader = getClass().getClassLoader();
        Intent intent = new Intent().setComponent(new ComponentName("demo.plugin", DemoService.class.getName()));
        IServiceCallback conn = new IServiceCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public int getId() {
                return 1;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        PluginServiceStub stub = PluginServiceStub.getInstance();
        destroyed = 0;

        stub.bindService(intent, conn, 0, "demo.plugin");
        stub.startService(intent, "demo.plugin");
        stub.unbindService(conn);
        assertEquals(0, destroyed);

        stub.stopService(intent, "demo.plugin");
        assertEquals(1, destroyed);
    }
}
